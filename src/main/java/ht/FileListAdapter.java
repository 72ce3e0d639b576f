/*
 * Shows a list of MessageFile rows, inflating each row once with a tagged ViewHolder and refilling
 * it on every getView. Edit mode, the list and the checked map are all read at bind time, and none
 * of their setters notifies, so callers change them and then call notifyDataSetChanged themselves.
 * Ticks are keyed by file id, not position, so they stay with the right file when the list is
 * reordered or replaced.
 */
package ht;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tuita.sdk.im.db.module.MessageFile;
import com.veldania.souyue.R;
import com.veldania.souyue.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The IM files: name, size and date; in edit mode a checkbox, ticked as the checked map says. */
public class FileListAdapter extends BaseAdapter {
    private final Context context;
    private List<MessageFile> files;
    /**
     * Keyed by MessageFile id; a missing key or a null value reads as unticked. getCheckedMap
     * hands out this same map, so edits made by callers show on the next redraw.
     */
    private final Map<Long, Boolean> checkedMap = new HashMap<Long, Boolean>();
    private boolean editMode;

    public FileListAdapter(Context context, List<MessageFile> files) {
        this.context = context;
        this.files = files;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public Map<Long, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public void updateData(List<MessageFile> files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public MessageFile getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a file across updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_file_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageFile file = files.get(position);
        holder.name.setText(file.getName());
        // The size is formatted into the device's units, followed by two spaces and then the
        // formatted date.
        holder.info.setText(Formatter.formatFileSize(context, file.getSize()) + "  " + StringUtils.formatTime(file.getDate()));
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Boolean.TRUE.equals treats an absent entry (null) as false without unboxing it.
        holder.checkBox.setChecked(Boolean.TRUE.equals(checkedMap.get(file.getId())));
        return convertView;
    }

    public static class ViewHolder {
        /**
         * Public, so code outside the adapter can reach the box through the row's tag.
         */
        public final CheckBox checkBox;
        final TextView name;
        final TextView info;

        ViewHolder(View row) {
            checkBox = (CheckBox) row.findViewById(R.id.cb_file);
            name = (TextView) row.findViewById(R.id.tv_file_name);
            info = (TextView) row.findViewById(R.id.tv_file_info);
        }
    }
}
