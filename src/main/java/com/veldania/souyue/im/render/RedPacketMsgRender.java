/*
 * Renders a red packet message: its text is JSON parsed into MsgNativeContent, and the card shows
 * a Base64-decoded greeting and a pay type. A card tap either opens the detail page or creates a
 * RedPacketDialog and starts RedPacketOpener. The dialog's grab callback sends a RedPacketGrabber
 * request, and the render receives both requests' results in onHttpResponse or onHttpError, keyed
 * by request type 38005 or 38007. Those results set the tapped message's status to 4 or 5, and
 * bind dims a card with either status. The tapped message travels between these calls in the
 * static pendingMessage.
 */
package com.veldania.souyue.im.render;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.im.module.MsgNativeContent;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.im.util.NewsShareHelper;
import com.veldania.souyue.module.ChatMsgEntity;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;
import redpacket.RedPacketDialog;
import redpacket.RedPacketManager;
import redpacketapi.RedPacketGrabber;
import redpacketapi.RedPacketOpener;

/**
 * 红包消息Render
 */
public final class RedPacketMsgRender extends BaseMsgRender implements RedPacketDialog.RedPacketDialogCallback, HttpListener {

    private TextView contentView;
    private TextView coinTypeView;
    private RedPacketDialog redPacketDialog;
    /**
     * Static, so the most recently tapped packet is shared by every instance; status updates in
     * the HTTP callbacks go to this message, not to message.
     */
    public static ChatMsgEntity pendingMessage = null;
    /**
     * Keyed by message id cast to int, so ids that differ only above 32 bits share an entry (e.g.
     * 4294967297 becomes 1); a failed parse stores null and is parsed again on the next lookup.
     */
    private SparseArray<MsgNativeContent> contentCache = new SparseArray<MsgNativeContent>();

    public RedPacketMsgRender(Context context, ChatAdapter<ChatMsgEntity> adapter, int itemType) {
        super(context, adapter, itemType);
    }

    @Override
    protected int getLeftLayoutRes() {
        return R.layout.msg_native_red_packet_left_view;
    }

    @Override
    protected int getRightLayoutRes() {
        return R.layout.msg_native_red_packet_right_view;
    }

    @Override
    public void setListeners() {
        super.setListeners();

        viewFinder.findView(itemView, R.id.ll_red_packet_item).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // In chat type 0, own packets and received packets with status 4 open the
                        // detail page. In chat type 1, any packet with status 4 does. Everything
                        // else starts the opening flow. A packet whose content does not parse does
                        // nothing.
                        MsgNativeContent nativeContent = getNativeContent(message);
                        if (nativeContent == null)
                            return;
                        if ((message.getChatType() == 0
                                && ((message.isComMsg() == false) || (message.isComMsg() && message.status == 4))) || (message.getChatType() == 1 && message.status == 4)) {
                            NewsShareHelper.showDetail(context, nativeContent.getOpenId());
                        } else {
                            // Set before any request starts so the HTTP callbacks know which
                            // message to update.
                            pendingMessage = message;
                            RedPacketManager.getInstance().prepare(context);
                            // Dialog name: the sender's nickname in chat type 1, the chat name for
                            // received packets in other chat types, and the user's own name for
                            // own packets.
                            String showName;
                            if (message.isComMsg()) {
                                if (message.getChatType() == 1) {
                                    showName = message.getNickname();
                                } else {
                                    showName = messageManager.getChatName();
                                }
                            } else {
                                showName = UserManager.getInstance().getUserInfo().name();
                            }
                            // Created before the open request so that the response and error
                            // callbacks, which use redPacketDialog without a null check, find it
                            // set.
                            redPacketDialog = RedPacketDialog.create(context, message.getIconUrl(), showName, nativeContent.getOpenId())
                                    .setCallback(RedPacketMsgRender.this);

                            RedPacketOpener.open(context, RedPacketMsgRender.this, nativeContent.getOpenId());
                        }
                    }
                });

        viewFinder.findView(itemView, R.id.ll_red_packet_item).setOnLongClickListener(
                new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // The menu shows only delete, with no copy item.
                        if (!adapter.isEditMode())
                            showLongClickMenu(false, true);
                        return true;
                    }
                });
    }

    @Override
    public void bind(int position) {
        super.bind(position);

        contentView = viewFinder.findView(itemView, R.id.tv_red_packet_content);
        coinTypeView = viewFinder.findView(itemView, R.id.tv_red_packet_coin_type);
        View view = viewFinder.findView(itemView, R.id.ll_red_packet_item);

        // Status 4 or 5 dims the card to half opacity; any other status restores full opacity,
        // which a reused row needs.
        if ((message.status == 4) || (message.status == 5))
            view.setAlpha(0.5f);
        else
            view.setAlpha(1.0f);

        if (getNativeContent(message) != null) {
            String content = "";
            try {
                // A greeting that is not valid Base64 leaves the text empty.
                content = new String(Base64.decode(getNativeContent(message).getText(), Base64.DEFAULT));
            } catch (Exception e) {
            }
            contentView.setText(content);
            Log.d("11111", "wishes decode:" + content);
            coinTypeView.setText(getNativeContent(message) != null ? getNativeContent(message).getPayType() : "");
        }
    }

    /**
     * Parses a message at most once while it parses successfully; later binds and taps reuse the
     * cached object.
     */
    private MsgNativeContent getNativeContent(ChatMsgEntity msgEntity) {
        MsgNativeContent msgContent = contentCache.get((int) msgEntity.getId());
        if (msgContent == null) {
            msgContent = parseNativeContent(msgEntity);
            contentCache.put((int) msgEntity.getId(), msgContent);
        }
        return msgContent;
    }

    /**
     * Returns null when the JSON fails to parse (the stack trace is printed), and Gson also yields
     * null for empty text.
     */
    private static MsgNativeContent parseNativeContent(ChatMsgEntity msgEntity) {
        MsgNativeContent content = null;
        try {
            content = new Gson().fromJson(msgEntity.getText(), MsgNativeContent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Persists the status for chatMsgEntity through IMService, records it with setIsRead on it,
     * then redraws the list.
     */
    private void updateMessageStatus(ChatMsgEntity chatMsgEntity, int status) {
        IMService.getInstance().updateStatus(chatMsgEntity.getRetry(), chatMsgEntity.getType(), chatMsgEntity.chatId, status);
        chatMsgEntity.setIsRead(status);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the dialog; sends the grab request for the current message's openId with this
     * render as listener, and does nothing if the content did not parse.
     */
    @Override
    public void onRedPacketGrab() {
        MsgNativeContent nativeContent = getNativeContent(message);
        if (nativeContent != null) {
            RedPacketGrabber.grab(context, this, nativeContent.getOpenId());
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        // parseResponse runs first and fills the code that both cases below pass on.
        response.parseResponse();

        int code = response.getCode();
        switch (request.getType()) {
            // Outside edit mode it releases RedPacketManager, passes the decoded greeting and the
            // response code to the dialog, and then calls RedPacketDialog.dismissAll; in edit mode
            // the checkbox is toggled instead, as an avatar tap does.
            case 38005:
                if (response != null) {
                    if (!adapter.isEditMode()) {
                        RedPacketManager.getInstance().release();
                        Log.d("111111", "onHttpResponse text:" + message.getText());
                        MsgNativeContent nativeContent = getNativeContent(message);
                        if (nativeContent != null) {
                            String text = nativeContent.getText();
                            try {
                                text = new String(Base64.decode(nativeContent.getText(), Base64.DEFAULT));
                            } catch (Exception e) {
                            }
                            // The finished flag is true only for the user's own packet.
                            redPacketDialog.setContent(text).setCode(code).setFinished((!message.isComMsg()));
                            RedPacketDialog.dismissAll();
                        }
                    } else {
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            message.setEdit(false);
                            checkBox.setBackgroundResource(R.drawable.im_chat_checkbox);
                        } else {
                            message.setEdit(true);
                            checkBox.setChecked(true);
                            checkBox.setBackgroundResource(R.drawable.im_chat_checkbox_selected);
                        }
                    }
                }
                break;
            case 38007:
                if (response != null) {
                    // A 38007 response marks pendingMessage with status 4 and shows the red_price
                    // amount from the body as the result.
                    updateMessageStatus(pendingMessage, 4);

                    JsonObject body = response.getBody();
                    Log.d("111111", "onHttpResponse body11:" + body.toString());
                    String price = body.get("red_price").getAsString();
                    redPacketDialog.hideLoading();
                    redPacketDialog.setFinished(true);
                    redPacketDialog.showResult(1, price, code);
                }
                break;
        }
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // Any exception thrown while handling an error is caught and dropped.
        try {
            int error = request.getError().getCode();
            switch (request.getType()) {
                case 38007:
                    Log.d("111111", "onHttpResponse REDPACKET_RECEIVE:" + error);
                    RedPacketManager.getInstance().release();
                    // Both request types release RedPacketManager and mark pendingMessage with
                    // status 5, and that status dims the card on the next bind.
                    updateMessageStatus(pendingMessage, 5);
                    redPacketDialog.hideLoading();
                    redPacketDialog.showResult(1, "", error);
                    break;
                case 38005:
                    RedPacketManager.getInstance().release();
                    updateMessageStatus(pendingMessage, 5);
                    // Error 3008 shows an AlertDialog in place of the packet dialog; any other
                    // error passes the code to the packet dialog and then closes all packet
                    // dialogs.
                    if (error == 3008) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("很抱歉，您当前APP与所发红包APP不一致，无法领取红包");
                        builder.setPositiveButton("确定", new DialogConfirmListener(this));
                        builder.show();
                    } else {
                        redPacketDialog.setContent("").setCode(error);
                        RedPacketDialog.dismissAll();
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }
}
