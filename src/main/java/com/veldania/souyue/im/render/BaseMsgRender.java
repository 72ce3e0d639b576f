/*
 * Builds and fills one chat message row, and gives subclasses the parts every row shares: avatar,
 * nickname, time header, send status, unread line and the edit-mode checkbox. The constructor
 * inflates the left or right layout and looks up the status views. setListeners wires the avatar,
 * checkbox, failed icon and row tap. bind(position) then loads the adapter's message into the
 * message field, and every listener reads that field, so each one acts on the message from the
 * latest bind. The long-press menu reports forward and revoke choices through two callback fields,
 * and a revoke waits for a broadcast before the row is rewritten in the adapter.
 */
package com.veldania.souyue.im.render;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tuita.sdk.SdkConstants;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.UserBean;
import com.veldania.souyue.R;
import com.veldania.souyue.im.ac.AnXunIMChatActivity;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.im.util.ChatNavigator;
import com.veldania.souyue.module.ChatMsgEntity;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;

import menu.LongClickMenu;

/**
 * 消息ItemView渲染抽象基类,所有子类消息render应继承此类
 */
public abstract class BaseMsgRender implements MsgRender {

    /**
     * Avatar image options: disk caching, default_head while loading, for an empty URI and on
     * failure, and corners rounded with radius 10.
     */
    public DisplayImageOptions displayOptions;
    protected Context context;
    /**
     * Adapter index from the last bind; removeMessage, resendMessage and the forward callback use
     * it to drop this row.
     */
    protected int position;
    protected MsgManager messageManager;
    protected ChatAdapter<ChatMsgEntity> adapter;
    protected ViewFinder viewFinder;
    /**
     * Null until the first bind; ContentClickListener checks for that case.
     */
    protected ChatMsgEntity message;

    /**
     * Read only in the constructor, where its lowest bit picks the layout: e.g. 3 (binary 11)
     * inflates getRightLayoutRes, while 2 inflates getLeftLayoutRes.
     */
    private int itemType;
    protected View itemView;
    private ImageView avatarView;
    private TextView userNameView;
    private TextView timeView;
    private ImageView unreadView;
    /**
     * Null when the inflated layout lacks this id, which is why every use is guarded.
     */
    private TextView failedIcon;
    private ProgressBar sendingProgress;
    protected CheckBox checkBox;

    /**
     * The abstract layout getters run from here, before any subclass constructor body or field
     * initializer, so they must not depend on subclass fields.
     */
    public BaseMsgRender(Context context, ChatAdapter<ChatMsgEntity> adapter, int itemType) {
        this.context = context;
        this.adapter = adapter;
        this.itemType = itemType;
        // 根据itemType的最低位选择左侧或右侧布局
        itemView = LayoutInflater.from(context).inflate(
                ((this.itemType & 1) == 1) ? getRightLayoutRes() : getLeftLayoutRes(), null);
        viewFinder = new ViewFinder();
        sendingProgress = viewFinder.findView(itemView, R.id.msg_adapter_item_sending);
        failedIcon = viewFinder.findView(itemView, R.id.msg_adapter_item_failed);
        // Used with no null check in setListeners and bind, so both layouts must contain this id.
        checkBox = viewFinder.findView(itemView, R.id.msg_adapter_item_checkbox);
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_head).showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head).displayer(new RoundedBitmapDisplayer(10)).build();
    }

    /**
     * @return the xmlResource for the left view
     */
    protected abstract int getLeftLayoutRes();

    /**
     * @return the xmlResource for the right view
     */
    protected abstract int getRightLayoutRes();

    /**
     * Must be set before a row tap, a resend or a forward, because those paths call messageManager
     * without a null check.
     */
    @Override
    public final void setMessageManager(MsgManager manager) {
        this.messageManager = manager;
    }

    @Override
    public final View getItemView() {
        return itemView;
    }

    /**
     * 设置itemView中各控件的监听器
     */
    @Override
    public void setListeners() {

        // In edit mode an avatar tap toggles the checkbox together with the message's edit flag;
        // otherwise, for any chat type but 4, it builds a Contact and passes it to
        // ChatNavigator.open.
        viewFinder.findView(itemView, R.id.msg_adapter_item_head).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (adapter.isEditMode()) {
                            if (checkBox.isChecked()) {
                                checkBox.setChecked(false);
                                message.setEdit(false);
                                checkBox.setBackgroundResource(R.drawable.im_chat_checkbox);
                            } else {
                                message.setEdit(true);
                                checkBox.setChecked(true);
                                checkBox.setBackgroundResource(R.drawable.im_chat_checkbox_selected);
                            }
                        } else if (message.getChatType() != 4) {
                            Contact c = new Contact();
                            // Received messages supply the sender's id and avatar; own messages
                            // use the logged-in user id, parsed with Long.parseLong, which throws
                            // NumberFormatException if the id is not numeric.
                            if (message.isComMsg()) {
                                c.setAvatar(message.getIconUrl());
                                c.setChat_id(message.getSendId());
                            } else {
                                c.setChat_id(Long.parseLong(UserManager.getInstance().getUserId()));
                            }
                            // Chat type 0 passes 3 as the last argument; every other chat type
                            // that reaches here passes 2.
                            if (message.getChatType() == 0)
                                ChatNavigator.open((Activity) context, c, 3);
                            else
                                ChatNavigator.open((Activity) context, c, 2);
                        }
                    }
                });

        // Outside edit mode, long-pressing another member's avatar in chat type 1 puts "@nickname
        // " into the input and records that member as the @ target, but only when the host is
        // IMChatActivity.
        viewFinder.findView(itemView, R.id.msg_adapter_item_head).setOnLongClickListener(
                new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        if (!adapter.isEditMode()) {
                            if (message.getChatType() == 1 && message.isComMsg()) {
                                if (context instanceof IMChatActivity) {
                                    ((IMChatActivity) context).setEditMsg("@" + message.getNickname() + " ");
                                    String newname = message.getNickname();
                                    UserBean userBean = new UserBean();
                                    userBean.setNick(newname);
                                    userBean.setUid(message.getSendId());
                                    ((IMChatActivity) context).setAtFriend(userBean);
                                }
                            }
                        }
                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    }
                });

        // 头像TOUCH事件
        viewFinder.findView(itemView, R.id.msg_adapter_item_head).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        Log.v("log", "head imageview touch:" + event.getAction());
                        // Lets IMChatActivity end its avatar long-click handling when the finger
                        // lifts or the gesture is cancelled.
                        if ((event.getAction() == MotionEvent.ACTION_CANCEL)
                                || (event.getAction() == MotionEvent.ACTION_UP)) {
                            if (context instanceof IMChatActivity) {
                                ((IMChatActivity) context).cancelHeadLongClick();
                            }
                        }
                        // Returns false so the click and long-click listeners still get the event.
                        return false;
                    }
                });

        // checkBox状态变化事件
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on every change, including setChecked calls from code, so the edit flag
                // and the background always follow the checkbox state.
                if (isChecked) {
                    message.setEdit(true);
                    checkBox.setBackgroundResource(R.drawable.im_chat_checkbox_selected);
                } else {
                    message.setEdit(false);
                    checkBox.setBackgroundResource(R.drawable.im_chat_checkbox);
                }
            }
        });

        // 发送失败图标
        failedIcon = viewFinder.findView(itemView, R.id.msg_adapter_item_failed);
        // A tap on the failed icon sends the message again
        if (failedIcon != null)
            viewFinder.findView(itemView, R.id.msg_adapter_item_failed).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            resendMessage();
                        }
                    });
        // A tap on the message goes to messageManager by message type
        itemView.setOnClickListener(new ContentClickListener(this));
    }

    /**
     * Subclasses call this first and then fill their own views from message.
     */
    @Override
    public void bind(int position) {
        this.position = position;

        // After the first bind these come from the ViewFinder cache, not from findViewById.
        avatarView = viewFinder.findView(itemView, R.id.msg_adapter_item_head);
        userNameView = viewFinder.findView(itemView, R.id.msg_adapter_item_user_name);
        timeView = viewFinder.findView(itemView, R.id.msg_adapter_item_time);
        unreadView = viewFinder.findView(itemView, R.id.msg_adapter_item_unread);

        // 把message赋值
        message = adapter.getItem(position);

        // 获取头像
        ImageLoader.getInstance().displayImage(message.getIconUrl(), avatarView, displayOptions);

        // 群聊且为他人消息才显示用户名
        if (message.isComMsg()) {
            if (message.getChatType() == 1) {
                if (userNameView != null) {
                    userNameView.setVisibility(View.VISIBLE);
                    // 设置用户名
                    userNameView.setText(message.getNickname());
                }
            } else {
                if (userNameView != null)
                    userNameView.setVisibility(View.GONE);
            }
        }

        // Own messages show the spinner while sending, the failed icon after a failure, and
        // neither once sent.
        if (!message.isComMsg()) {
            if (message.isSending()) {
                if (failedIcon != null)
                    failedIcon.setVisibility(View.GONE);
                if (sendingProgress != null)
                    sendingProgress.setVisibility(View.VISIBLE);
            } else if (message.isSendFailed()) {
                if (failedIcon != null)
                    failedIcon.setVisibility(View.VISIBLE);
                if (sendingProgress != null)
                    sendingProgress.setVisibility(View.GONE);
            } else {
                hideStatusViews();
            }
        }

        // Row 0 always shows its time; a later row shows it only when MsgUtils.isTimeGap reports a
        // gap from the row above, and a negative position leaves the time view unchanged.
        if (position == 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(StringUtils.formatTime(message.getDate()));
        } else if (position > 0) {
            ChatMsgEntity prevMessage = adapter.getItem(position - 1);
            if (MsgUtils.isTimeGap(prevMessage, message)) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(StringUtils.formatTime(message.getDate()));
            } else {
                timeView.setVisibility(View.GONE);
            }
        }

        // checkbox
        if (message.getType() == 1001 || message.getType() == 6 || message.getType() == 27
                || message.getType() == 35) {
            // These four types never show a checkbox, even in edit mode; 1001 is also the type
            // that revokeMessage gives a revoked message.
            checkBox.setVisibility(View.GONE);
        } else {
            // The background comes from message.isEdit, so a selection survives when the row is
            // bound again.
            if (adapter.isEditMode()) {
                checkBox.setVisibility(View.VISIBLE);
                if (message.isEdit()) {
                    checkBox.setBackgroundResource(R.drawable.im_chat_checkbox_selected);
                } else {
                    checkBox.setBackgroundResource(R.drawable.im_chat_checkbox);
                }
            } else
                checkBox.setVisibility(View.GONE);
        }

        // This step does not test isComMsg, so it also reaches received messages, which the
        // own-message block above skips.
        if (sendingProgress != null && message.isSending()) {
            sendingProgress.setVisibility(View.VISIBLE);
        } else if (failedIcon != null && message.isSendFailed()) {
            failedIcon.setVisibility(View.VISIBLE);
        }

        // Only received messages flagged by isShowUnreadLine show the unread line; every other row
        // hides it.
        if (unreadView != null && message.isComMsg() && message.isShowUnreadLine())
            unreadView.setVisibility(View.VISIBLE);
        else if (unreadView != null) {
            unreadView.setVisibility(View.GONE);
        }
        // Runs last so that in edit mode the send-status views end up hidden even if an earlier
        // step showed them.
        if (adapter.isEditMode()) {
            hideStatusViews();
        }
    }

    private void hideStatusViews() {
        if (failedIcon != null)
            failedIcon.setVisibility(View.GONE);
        if (sendingProgress != null)
            sendingProgress.setVisibility(View.GONE);
    }

    /**
     * 从列表中移除指定的消息
     * 
     * @param position
     */
    protected final void removeMessage(int position) {
        // An index outside 0 to getCount() minus 1 is ignored, so a stale position does nothing.
        if (position >= 0 && position < adapter.getCount()) {
            adapter.remove(adapter.getItem(position));
        }
    }

    /**
     * 消息撤回后改变消息展示
     * 
     * @param position
     */
    protected final void revokeMessage(int position) {
        if (position >= 0 && position < adapter.getCount()) {
            // The message is changed in place into a revoked notice (type 1001, the revoke-success
            // text, sender id 0), then the list redraws.
            adapter.getItem(position).setType(1001);
            adapter.getItem(position).setText(context.getResources().getString(R.string.im_revoke_success));
            adapter.getItem(position).setSendId(0);
            adapter.notifyDataSetChanged();
        }
    }

    protected final void resendMessage() {
        // Resends into this chat using the message's retry value, then drops the failed row at the
        // bound position.
        IMService.getInstance().resend(messageManager.getChatId(), message.getRetry(), message.getChatType());
        removeMessage(position);
    }

    /**
     * 显示长按菜单
     * 
     * @param showCopyFlag 是否显示复制菜单
     * @param OnlyDeleteFlag 是否只显示删除菜单
     */
    protected final void showLongClickMenu(boolean showCopyFlag, boolean OnlyDeleteFlag) {
        // No menu is shown inside AnXunIMChatActivity or in edit mode.
        if (context instanceof AnXunIMChatActivity)
            return;
        if (adapter.isEditMode()) {
            return;
        }
        LongClickMenu.LongClickMenuBuilder menuBuilder = new LongClickMenu.LongClickMenuBuilder(context);
        menuBuilder.setShowCopy(showCopyFlag);
        menuBuilder.setOnlyDelete(OnlyDeleteFlag);
        // 判断属于撤回的逻辑
        boolean canRevoke = (message.getSendId() == Long.parseLong(UserManager.getInstance().getUserId())
                && message.status == 1);
        // Revoke is offered only for the user's own message with status 1 that is at most 120000
        // ms old and that LongClickMenu accepts; e.g. a message sent 150 s earlier is 150000 ms
        // old, so it gets no revoke item.
        if ((System.currentTimeMillis() - message.getDate()) > 120000L)
            canRevoke = false;
        if (!LongClickMenu.LongClickMenuBuilder.isRevocable(message))
            canRevoke = false;

        menuBuilder.setCanRevoke(canRevoke);
        // The menu passes forward and revoke choices back through the two listener fields below.
        menuBuilder.setForward(message, forwardListener);
        menuBuilder.setRevokeAction(revokeListener);
        menuBuilder.build().show();
    }

    /**
     * Resends the chosen message into this chat through IMService and removes the row at the bound
     * position, the same way resendMessage does.
     */
    LongClickMenu.ForwardCallback forwardListener = new LongClickMenu.ForwardCallback() {

        @Override
        public void onForward(ChatMsgEntity forwordcontent) {
            IMService.getInstance().resend(messageManager.getChatId(), forwordcontent.getRetry(),
                    forwordcontent.getChatType());
            removeMessage(position);
        }
    };

    /**
     * Registers a receiver for SdkConstants.ACTION_MSG_REVOKED and then asks IMService whether the
     * message is still pending; if it is not, it reports false at once and removes the receiver,
     * and otherwise it waits for the broadcast.
     */
    LongClickMenu.RevokeAction revokeListener = new LongClickMenu.RevokeAction() {

        @Override
        public void onRevoke(final ChatMsgEntity revokedMessage, final LongClickMenu.ResultCallback callback) {
            // The worker thread only creates the receiver and posts to itemView, so registration
            // and the pending check run on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            try {
                                // Any broadcast, matching or not, unregisters the receiver in
                                // finally, so the receiver handles at most one broadcast; only one
                                // whose "data" extra equals the retry value changes the row.
                                if (revokedMessage.getRetry().equals(intent.getStringExtra("data"))) {
                                    // Stores the revoke text in IMService, then rewrites the row
                                    // at the message's current adapter position and reports
                                    // success.
                                    IMService.getInstance().updateMessageText(revokedMessage.getRetry(),
                                            BaseMsgRender.this.context.getResources().getString(R.string.im_revoke_success), false);
                                    revokeMessage(adapter.getPosition(revokedMessage));
                                    callback.onResult(true);
                                }
                            } catch (Exception e) {
                            } finally {
                                try {
                                    // Guarded because unregistering a receiver that is already
                                    // removed throws IllegalArgumentException.
                                    BaseMsgRender.this.context.unregisterReceiver(this);
                                } catch (Exception e) {
                                }
                            }
                        }
                    };
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            BaseMsgRender.this.context.registerReceiver(msgReceiver, new IntentFilter(
                                    SdkConstants.ACTION_MSG_REVOKED));
                            // The receiver is registered before this check, so a broadcast sent
                            // after the check cannot be missed.
                            if (!IMService.getInstance().isPending(revokedMessage.getRetry())) {
                                try {
                                    callback.onResult(false);
                                } catch (Exception e) {
                                }
                                try {
                                    BaseMsgRender.this.context.unregisterReceiver(msgReceiver);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }.start();
        }
    };

    /**
     * Caches child views by resource id for a single root: convertView is read only on a cache
     * miss, and an id that is not found is looked up again on each call, because SparseArray.get
     * cannot tell a stored null from a missing entry.
     */
    final class ViewFinder {

        private SparseArray<View> views = new SparseArray<>();

        @SuppressWarnings("unchecked")
        final <T extends View> T findView(View convertView, int resId) {
            View v = views.get(resId);
            if (v == null) {
                v = convertView.findViewById(resId);
                views.put(resId, v);
            }
            // The cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException where the caller assigns the result.
            return (T) v;
        }
    }
}
