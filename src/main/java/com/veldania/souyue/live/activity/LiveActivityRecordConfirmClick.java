/*
 * Confirm button of the record dialog. It copies the filename, tags and class ID from the dialog's
 * fields into LiveActivity, fills recordParam from those values and the three checkboxes, and
 * starts recording through liveHelper. The filename and tags are stored before the class ID is
 * checked, so a rejected attempt still keeps them.
 */
package com.veldania.souyue.live.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class LiveActivityRecordConfirmClick implements View.OnClickListener {
    final LiveActivity activity;

    LiveActivityRecordConfirmClick(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Handles the record dialog's confirm button.
        this.activity.recordFilename = this.activity.filenameEdit.getText().toString();
        this.activity.recordParam.setFilename(this.activity.recordFilename);
        // recordTags is kept on the activity but is not put into recordParam here.
        this.activity.recordTags = this.activity.tagsEdit.getText().toString();
        this.activity.classId = this.activity.classIdEdit.getText().toString();
        Log.d(LiveActivity.TAG, "onClick classId " + this.activity.classId);
        // An empty class ID is rejected here. The toast and early return leave the dialog
        // open so the user can correct it.
        if (this.activity.classId.equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), "classID can not be empty", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // The class ID must otherwise parse as an int; one that does not is refused the same way.
        try {
            // For example, "12" becomes 12, while "1a" or "99999999999", which overflows an int,
            // throws NumberFormatException and is refused.
            this.activity.recordParam.setClassId(Integer.parseInt(this.activity.classId));
        } catch (NumberFormatException e) {
            Toast.makeText(this.activity.getApplicationContext(), "classID must be a number", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        this.activity.recordParam.setTransCode(this.activity.transCodeCheck.isChecked());
        this.activity.recordParam.setSreenShot(this.activity.screenShotCheck.isChecked());
        this.activity.recordParam.setWaterMark(this.activity.waterMarkCheck.isChecked());
        // Recording starts before the keyboard is hidden and the dialog dismissed.
        this.activity.liveHelper.startRecord(this.activity.recordParam);
        this.activity.hideKeyboard();
        this.activity.recordDialog.dismiss();
    }
}
