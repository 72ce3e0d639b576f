/*
 * Looks up and updates file records in the IM message store, always filtered through the myid
 * column to the signed-in user's rows. getInstance makes a new helper on every call, so nothing is
 * kept between calls.
 */
package fs;

import android.content.Context;

import com.tuita.sdk.TuitaIMManager;
import com.veldania.souyue.module.ChatMsgEntity;
import com.veldania.souyue.utils.UserManager;

import java.util.List;

/** The IM messages' local records of files: the message that brought a file, and the file's state in it. */
public final class MessageDbHelper {
    private final TuitaIMManager store;

    private MessageDbHelper(Context context) {
        store = TuitaIMManager.getInstance(context);
    }

    public static MessageDbHelper getInstance(Context context) {
        return new MessageDbHelper(context);
    }

    private List<ChatMsgEntity> messages(String field, long value) {
        return store.query("messages", ChatMsgEntity.class, "myid", UserManager.getInstance().getUserId(), field, value);
    }

    /** The id of the message that brought the file, -1 when there is none. */
    public long getLocalFileId(long fileId) {
        List<ChatMsgEntity> found = messages("fileId", fileId);
        // When several messages carry the same file id, the first one returned wins.
        return found.isEmpty() ? -1 : found.get(0).getId();
    }

    /** Sets the file state of a message (-1: the file was deleted). */
    public void updateFileState(long messageId, int state) {
        List<ChatMsgEntity> found = messages("id", messageId);
        // An unknown message id changes nothing.
        if (!found.isEmpty()) {
            store.update(Long.parseLong(UserManager.getInstance().getUserId()), found.get(0).getRetry(), "fileState", state);
        }
    }
}
