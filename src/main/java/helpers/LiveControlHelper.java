/*
 * Handles what the user sends in a live room. Each text is added at once to the room's own chat as
 * the user's line, then posted with the live id to the live server's room-message path. Messages
 * are queued without a callback, so a failed send is never reported and the local line stays.
 * Recording only keeps the parameters it is given.
 */
package helpers;

import com.google.gson.Gson;
import com.tencent.TIMAvManager;
import com.tencent.TIMMessage;
import com.veldania.souyue.live.activity.LiveActivity;
import com.veldania.souyue.live.model.ChatEntity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.LiveMeetMsgInfo;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.net.HttpRequest;

import core.RequestManager;

/**
 * The user's controls in a live room: messages sent to the room (the IM stand-in carries each one
 * to the room's comments, which the anchor's screen lists, and the room's chat shows it as the
 * user's line) and the anchor's recording.
 */
public final class LiveControlHelper {
    private final LiveActivity room;
    private TIMAvManager.RecordParam recording;

    public LiveControlHelper(LiveActivity room) {
        this.room = room;
    }

    public void sendIMMessage(TIMMessage message) {
        // Only the first element's text is sent; any other elements of the message are dropped.
        show(message.getElement(0).getText());
    }

    /** A meeting message: its JSON's text. */
    public void sendMeetingMessage(int type, String json) {
        // Only the message text parsed from the JSON goes out, and malformed JSON throws before
        // anything is shown.
        show(new Gson().fromJson(json, LiveMeetMsgInfo.class).getMessage());
    }

    private void show(String text) {
        room.addChat(new ChatEntity(MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getNickname(), text));
        // Overriding getUrl gives a relative path, which RequestManager joins to the live server
        // address.
        HttpRequest message = new HttpRequest(0, null) {
            @Override
            public String getUrl() {
                return "live/im/room.message";
            }
        };
        message.addParams("liveId", CurLiveInfo.getLiveId());
        message.addParams("content", text);
        RequestManager.getInstance().send(room, message);
    }

    public void startRecord(TIMAvManager.RecordParam param) {
        recording = param;
    }

    public void stopRecord(boolean save) {
        recording = null;
    }
}
