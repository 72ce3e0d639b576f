/*
 * Shows a one-item dialog for a picture URL and, as that dialog's click listener, passes the URL
 * to e_2 when the item is chosen.
 */
package image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.facebook.drawee.uil.e_2;
import com.veldania.souyue.R;

/** The menu of a long-pressed picture of a page: saves the picture in the app's pictures folder. */
public class ImageLongClickHandler implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final String url;

    public ImageLongClickHandler(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, since the dialog has a single item.
        new e_2(activity).c(new String[] {url});
    }

    public void show() {
        new AlertDialog.Builder(activity).setItems(new String[] {activity.getString(R.string.module_save_image)}, this).show();
    }
}
