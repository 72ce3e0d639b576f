package com.veldania.souyue.im.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.ui.ActivityLauncher;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.im.services.IMService;

/** Opens the IM screens of a contact, and changes the user's contacts. */
public final class ChatNavigator {

    private ChatNavigator() {
    }

    public static void addFriend(Context context, long uid) {
        IMService.getInstance().addFriend(uid);
        Toast.makeText(context, R.string.person_friend_requested, Toast.LENGTH_SHORT).show();
    }

    /** Asks, then removes the contact. */
    public static void deleteFriend(Context context, final long uid, int from) {
        new AlertDialog.Builder(context).setMessage(R.string.person_delete_friend_ask)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IMService.getInstance().deleteContact(uid);
                    }
                }).setNegativeButton(R.string.im_dialog_cancel, null).show();
    }

    /** The contact's person page (from 3 in a one-to-one chat, 2 in a group). */
    public static void open(Activity activity, Contact contact, int from) {
        PersonPageParam param = new PersonPageParam();
        param.setViewerUid(contact.getChat_id());
        param.setFrom(from);
        ActivityLauncher.showPersonPage(activity, param);
    }

    /** The one-to-one chat with the user. */
    public static void openChat(Context context, long uid) {
        IMChatActivity.invoke(context, 0, uid);
    }

    /** Asks for the contact's remark name. */
    public static void renameFriend(Context context, final long uid) {
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context).setTitle(R.string.person_im_rename).setView(input)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IMService.getInstance().renameContact(uid, input.getText().toString());
                    }
                }).setNegativeButton(R.string.im_dialog_cancel, null).show();
    }

    /** The user's card, sent to a chat picked in ShareContactActivity. */
    public static void sendCard(Context context, long uid) {
        // PENDING: ShareContactActivity (the contact picker) is not in the build yet
    }
}
