/*
 * Shows the IM service's file list, opens a tapped file, and in edit mode lets the user tick files
 * and delete them. Selection lives in two places that are kept in step: the adapter's checked map,
 * keyed by file id, and the selectedFiles list. Item clicks update both, every press of the edit
 * button clears both, and the delete icon works through selectedFiles. The files list goes to the
 * adapter at creation and again through updateData after deleted entries are removed from it.
 */
package com.veldania.souyue.im.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuita.sdk.im.db.module.MessageFile;
import com.veldania.souyue.R;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.im.transfile.FileOpener;
import com.veldania.souyue.utils.FileUtils;

import fs.MessageDbHelper;

import ht.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListActivity extends IMBaseActivity implements View.OnClickListener {

    private ImageButton backButton;//返回
    private TextView editButton;//编辑
    private ListView fileListView;
    private RelativeLayout deleteLayout;
    private ImageView deleteIcon;
    private IMService imService;
    /**
     * List from IMService.getFileList(); deleted entries are removed from it before the adapter is
     * refreshed.
     */
    private List<MessageFile> files;
    FileListAdapter fileAdapter;
    MessageFile selectedFile;
    /**
     * Files ticked in edit mode; the delete icon deletes exactly these and then empties the list.
     */
    List<MessageFile> selectedFiles = new ArrayList<MessageFile>();
    private TextView allFileTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_file_list);
        fileListView = (ListView) findViewById(R.id.lv_file);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        editButton = (TextView) findViewById(R.id.btn_edit);
        editButton.setText(getResources().getString(R.string.im_edit));
        allFileTitle = (TextView) findViewById(R.id.tv_all_file);
        allFileTitle.setText(getResources().getString(R.string.im_filelistall_title));
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        // Every creation starts with no ticked files.
        selectedFiles.clear();
        imService =IMService.getInstance();
        files = imService.getFileList();
        fileAdapter = new FileListAdapter(this,files);
        fileListView.setAdapter(fileAdapter);

        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);

        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The position indexes the adapter's data, so getItem gives the file for the
                // tapped row; it is needed both to toggle selection and to open the file.
                selectedFile = fileAdapter.getItem(i);
                if(fileAdapter.isEditMode()){
                    // The row's checkbox is read before any redraw, so it still shows the state
                    // from before this tap; the branch flips it: an unchecked file is added to
                    // selectedFiles and mapped to true, a checked one is removed from both.
                    FileListAdapter.ViewHolder vh = (FileListAdapter.ViewHolder) view.getTag();
                    fileAdapter.getCheckedMap().put(selectedFile.getId(),vh.checkBox.isChecked());
                    if(!vh.checkBox.isChecked()){
                        selectedFiles.add(selectedFile);
                        fileAdapter.getCheckedMap().put(selectedFile.getId(),true);
                    }else{
                        selectedFiles.remove(selectedFile);
                        fileAdapter.getCheckedMap().remove(selectedFile.getId());
                    }
                    // Redraws the rows so each checkbox follows the updated map.
                    fileAdapter.notifyDataSetChanged();
                }else{
                    // Outside edit mode a tap opens the file at its local path instead of
                    // selecting it.
                    FileOpener.openFile(FileListActivity.this,new File(selectedFile.getLocalpath()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_edit:
                // Each toggle, on or off, drops any selection, so every edit session starts empty;
                // the delete bar and the button label follow the new mode.
                if(fileAdapter!=null){
                    fileAdapter.getCheckedMap().clear();
                    selectedFiles.clear();
                    if(fileAdapter.isEditMode()){
                        fileAdapter.setEditMode(false);
                        deleteLayout.setVisibility(View.GONE);
                        editButton.setText(getResources().getString(R.string.im_edit));
                    }else{
                        fileAdapter.setEditMode(true);
                        deleteLayout.setVisibility(View.VISIBLE);
                        editButton.setText(getResources().getString(R.string.im_completion));
                    }
                    fileAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_delete:
                if(selectedFiles.size() > 0){
                    // For each ticked file the local copy is deleted, then its local id is looked
                    // up before imService.deleteFile runs; only when the lookup returns something
                    // other than -1 is that entry's state set to -1.
                    for(MessageFile msgFile : selectedFiles){
                        FileUtils.deleteFile(msgFile.getLocalpath());
                        long fileMailId = MessageDbHelper.getInstance(this).getLocalFileId(msgFile.getId());
                        imService.deleteFile(msgFile.getId());
                        if(fileMailId != -1){
                            MessageDbHelper.getInstance(this).updateFileState(fileMailId, -1);
                        }
                        // Removing it from files keeps the shown list in line with what was
                        // deleted.
                        files.remove(msgFile);
                    }
                    // Selection is cleared and the shorter list is handed to the adapter; edit
                    // mode stays on.
                    selectedFiles.clear();
                    fileAdapter.updateData(files);
                    fileAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fileAdapter != null) {
            // Empties the selection state on exit.
            selectedFiles.clear();
            fileAdapter.getCheckedMap().clear();
        }
    }
}
