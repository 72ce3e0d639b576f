/*
 * getItemViewType maps each message to one of 16 view types. getView then either builds a render
 * for a new row or reuses the one stored in the recycled row's tag, and binds it to the position.
 * Each render receives the shared MsgManager and installs its listeners once, when it is created.
 * Because ListView only hands back a convertView of the same view type, the tagged render always
 * matches the row's layout.
 */
package com.veldania.souyue.im.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veldania.souyue.module.ChatMsgEntity;

import java.util.List;

/**
 * The messages of a chat, each row drawn by the render of its message type. A row's view type is
 * its render kind times two, plus one for own messages (the right-hand layout).
 */
public class ChatAdapter<T extends ChatMsgEntity> extends ArrayAdapter<T> {
    /**
     * Count of render kinds returned by kind, 0 to 7. getViewTypeCount must exceed the largest
     * view type, 7 * 2 + 1 = 15, so adding a kind above 7 requires raising this value.
     */
    private static final int KINDS = 8;

    private final MsgManager manager;
    private boolean editMode;

    public ChatAdapter(Context context, List<T> messages, MsgManager manager) {
        super(context, 0, messages);
        this.manager = manager;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** The render kind of a message type: text (0, 21) is 0; a type with no render of its own is 7. */
    private static int kind(int type) {
        switch (type) {
            case 24:
                return 1;
            case 25:
                return 2;
            case 36:
                return 3;
            case 23:
                return 4;
            case 6:
                return 5;
            case 1001:
                return 6;
            case 0:
            case 21:
                return 0;
            default:
                return 7;
        }
    }

    @Override
    public int getViewTypeCount() {
        return KINDS * 2;
    }

    @Override
    public int getItemViewType(int position) {
        T message = getItem(position);
        // isComMsg is true for others' messages, which therefore take the even, left-hand type.
        // For example, the user's own message of type 24 is kind 1, giving view type 1 * 2 + 1 =
        // 3.
        return kind(message.getType()) * 2 + (message.isComMsg() ? 0 : 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new row, so a render is made for this position's view type.
        // Otherwise the render stored in the row's tag by createRender is reused and rebound.
        MsgRender render = convertView == null ? createRender(getItemViewType(position)) : (MsgRender) convertView.getTag();
        render.bind(position);
        return render.getItemView();
    }

    @SuppressWarnings("unchecked")
    private MsgRender createRender(int viewType) {
        // Unchecked cast so every render takes a ChatAdapter<ChatMsgEntity>, whatever T is.
        ChatAdapter<ChatMsgEntity> adapter = (ChatAdapter<ChatMsgEntity>) this;
        Context context = getContext();
        MsgRender render;
        // viewType / 2 recovers the kind. Kind 0 (text) and kind 7 (a type with no render of its
        // own) both fall to the default, so both are drawn by TextRender.
        switch (viewType / 2) {
            case 1:
                render = new WhisperTextRender(context, adapter, viewType);
                break;
            case 2:
                render = new WhisperImageRender(context, adapter, viewType);
                break;
            case 3:
                render = new ShortVideoRender(context, adapter, viewType);
                break;
            case 4:
                render = new RedPacketMsgRender(context, adapter, viewType);
                break;
            case 5:
                render = new SystemUpdateRender(context, adapter, viewType);
                break;
            case 6:
                render = new NoticeRender(context, adapter, viewType);
                break;
            default:
                render = new TextRender(context, adapter, viewType);
                break;
        }
        render.setMessageManager(manager);
        render.setListeners();
        // Storing the render in the tag is what lets getView reuse it for a recycled row.
        render.getItemView().setTag(render);
        return render;
    }
}
