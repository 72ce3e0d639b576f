/*
 * Runs a live room from its info request until the user leaves. onCreate wires the views and the
 * helper listeners, then asks the server for the room with request 10017. onLiveInfo fills the
 * shared CurLiveInfo, decides host or viewer, and builds the title, goods and first page of
 * watchers. It then enters the room directly, or after an SDK login whose success calls enterRoom.
 * Server replies return through onHttpResponse and onHttpError, matched by request id; chat lines
 * queue in the adapter and show when the handler refreshes. The package-level fields are shared
 * with the LiveActivity* listener classes.
 */
package com.veldania.souyue.live.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMAvManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.souyue.live.LiveAccountState;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.model.ChatEntity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.HostShopInfo;
import com.veldania.souyue.live.model.LiveAnchorInfo;
import com.veldania.souyue.live.model.LiveInfoJson;
import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.req.FansInfoRequest;
import com.veldania.souyue.live.net.req.ForeshowStatusUpdateRequest;
import com.veldania.souyue.live.net.req.LiveInfoRequest;
import com.veldania.souyue.live.net.req.WatchListRequest;
import com.veldania.souyue.live.net.resp.LiveInfoResp;
import com.veldania.souyue.live.net.resp.LiveUserInfoResp;
import com.veldania.souyue.live.net.resp.LiveViewerResp;
import com.veldania.souyue.live.utils.DensityUtils;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.live.views.CustomDialog;
import com.veldania.souyue.live.views.JoinGroupDialog;
import com.veldania.souyue.live.views.ShapeTextViewBuilder;
import com.veldania.souyue.live.views.ShopInfoView;
import com.veldania.souyue.live.views.customviews.LiveBlurImageLoadingView;
import com.veldania.souyue.live.views.customviews.LiveDragLayout;
import com.veldania.souyue.live.views.customviews.LiveMessageInputDialog;
import com.veldania.souyue.live.views.customviews.UserInfoDialog;

import java.util.List;

import callbacks.LivePlayCallback;
import callbacks.LiveRoomCallback;
import core.RequestManager;
import helpers.LiveControlHelper;
import managers.LiveImManager;
import managers.LiveLoginManager;
import managers.LivePlayerController;
import managers.LiveTipsUtils;
import ui.MemberAdapter;

/**
 * A live room (LiveManager.enterLive): the stream, its watchers paged along the top, the chat, the
 * host's goods and groups; a swipe slides the controls away. The host may record and end the live.
 * Its listeners are the LiveActivity* classes beside it (LiveActivityChatItemClick and the like).
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, HttpCallback,
        LiveRoomCallback, LivePlayCallback {
    static final String TAG = "LiveActivity";
    /** Shows the chat lines added since the last refresh. */
    static final int REFRESH_CHAT = 5;

    View contentLayout;
    ViewGroup rootLayout;
    View bottomBar;
    RecyclerView memberListView;
    MemberAdapter memberAdapter;
    /**
     * Cleared when a watcher page answers or fails, so another page can be asked for.
     */
    boolean isLoadingMore;
    /**
     * Taken from the last watcher page; false until the first page arrives.
     */
    boolean hasMoreMembers;
    boolean isScrollIdle = true;
    MemberInfo selectedMember;
    final UserInfoDialog userInfoDialog = new UserInfoDialog();
    ArrayAdapter<ChatEntity> chatAdapter;
    /**
     * The full display height in px, read once in onCreate.
     */
    int screenHeight;
    boolean isKeyboardShown;
    /**
     * While true, addChat only queues lines; they show at the next refresh.
     */
    boolean isDragging;
    boolean isDrawerOpen = true;
    /**
     * Created along with the activity on the main thread, so messages run there and go to
     * handleMessage.
     */
    final Handler handler = new Handler(this);
    String recordFilename;
    String recordTags;
    String classId;
    EditText filenameEdit;
    EditText tagsEdit;
    EditText classIdEdit;
    CheckBox transCodeCheck;
    CheckBox screenShotCheck;
    CheckBox waterMarkCheck;
    final TIMAvManager.RecordParam recordParam = new TIMAvManager.RecordParam();
    LiveControlHelper liveHelper;
    /**
     * Built on the first showRecordDialog and reused; the edit and check fields are null until
     * then.
     */
    Dialog recordDialog;

    private String liveId;
    private LiveInfoJson liveInfo;
    private ListView chatListView;
    private TextView memberCountView;
    private LiveBlurImageLoadingView loadingView;
    private LivePlayerController playerController;
    private LiveImManager imManager;
    private LiveMessageInputDialog inputDialog;
    private JoinGroupDialog groupDialog;

    /** Asks the tapped user's follow state for the card. */
    static void requestFollowState(LiveActivity activity, String uid) {
        // 10019 is the id onHttpResponse matches to set the follow state on userInfoDialog.
        FansInfoRequest request = new FansInfoRequest(10019, activity);
        request.addFanParams(MySelfInfo.getInstance().getId(), uid, CurLiveInfo.getLiveId());
        RequestManager.getInstance().send(activity, request);
    }

    /** Shows the host the number of watchers once the list holds a page of them. */
    static void showMemberCount(LiveActivity activity, boolean show) {
        // The count comes from CurLiveInfo, so 128 shows as "128人".
        activity.memberCountView.setText(CurLiveInfo.getMembers() + "人");
        activity.memberCountView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // The room id given by LiveManager.enterLive; the info and watcher requests use it.
        liveId = getIntent().getStringExtra("liveId");
        rootLayout = (ViewGroup) findViewById(R.id.live_root);
        contentLayout = findViewById(R.id.live_content);
        bottomBar = findViewById(R.id.live_bottom_bar);
        memberCountView = (TextView) findViewById(R.id.live_member_count);
        loadingView = (LiveBlurImageLoadingView) findViewById(R.id.live_blur_loading);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The global layout listener runs on every layout pass of the root, including when the
        // keyboard opens or closes.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LiveActivityKeyboardListener(this));
        ((LiveDragLayout) findViewById(R.id.live_drag_layout)).setOnDragListener(new LiveActivityDragListener(this));
        View dragTip = findViewById(R.id.live_drag_tip);
        dragTip.setOnTouchListener(new LiveActivityDragTipTouch(this, dragTip));

        memberListView = (RecyclerView) findViewById(R.id.live_member_list);
        // A horizontal strip of watchers along the top.
        memberListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        memberAdapter = new MemberAdapter(this, new LiveActivityMemberClick(this));
        memberListView.setAdapter(memberAdapter);
        memberListView.addOnScrollListener(new LiveActivityMemberListScroll(this));
        chatListView = (ListView) findViewById(R.id.live_chat_list);
        chatAdapter = new ArrayAdapter<ChatEntity>(this, R.layout.item_live_chat);
        // With auto-notify off, add only queues a line. The list redraws when REFRESH_CHAT reaches
        // handleMessage, so lines can pile up while dragging.
        chatAdapter.setNotifyOnChange(false);
        chatListView.setAdapter(chatAdapter);
        chatListView.setOnItemClickListener(new LiveActivityChatItemClick(this));
        // All four buttons go to onClick, which branches on the view id.
        for (int id : new int[]{R.id.live_close, R.id.live_chat_btn, R.id.live_group_btn, R.id.live_record_btn}) {
            findViewById(id).setOnClickListener(this);
        }

        LiveMessageInputDialog.initEmojis(getApplicationContext());
        liveHelper = new LiveControlHelper(this);
        playerController = new LivePlayerController(this, (TXCloudVideoView) findViewById(R.id.video_view), this);
        // The player is set up now but only plays once enterRoom gives it the URL.
        playerController.init();
        imManager = new LiveImManager(this, this);
        // Type 2 picks the host or viewer text.
        showLoadingView(true, 2);
        LiveInfoRequest request = new LiveInfoRequest(10017, this);
        // The intent's password, possibly null, goes with the room request; if it fails,
        // onHttpError finishes the screen.
        request.setParams(liveId, getIntent().getStringExtra("password"));
        RequestManager.getInstance().send(this, request);
    }

    /** The room as the server knows it: an ended live shows its end screen instead. */
    private void onLiveInfo(LiveInfoResp resp) {
        liveInfo = resp.getLiveInfo();
        LiveAnchorInfo anchor = resp.getAnchorInfo();
        // CurLiveInfo is static state that loadMoreMembers, showMemberCount, quitLive and other
        // live classes read, so it must be filled before they run.
        CurLiveInfo.setLiveId(liveId);
        CurLiveInfo.setHostID(anchor.getUserId());
        CurLiveInfo.setHostName(anchor.getNickname());
        CurLiveInfo.setHostAvator(anchor.getUserImage());
        CurLiveInfo.setMembers(liveInfo.getWatchCount());
        CurLiveInfo.setRoomNum(liveInfo.getRoomId());
        CurLiveInfo.setShareShortUrl(liveInfo.getShortUrl());
        MySelfInfo.getInstance().setRole(liveInfo.getRole());
        // The user is the host when the anchor's id equals the id in MySelfInfo, which enterLive
        // set. This choice drives the record button, the loading text and what back does.
        LiveAccountState.setAnchor(anchor.getUserId().equals(MySelfInfo.getInstance().getId()));
        // An ended room goes to LiveEndActivity before any view is built or the room is entered.
        if (liveInfo.getLiveStatus() == 3) {
            LiveEndActivity.invoke(this, liveInfo.getTitle(), anchor);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.live_title)).setText(liveInfo.getTitle());
        // A white-bordered tag with corner radius 3, inserted at index 1 of the title bar, just
        // after its first child.
        TextView tag = new ShapeTextViewBuilder(this).setTextColor("FFFFFF").setStrokeColor("FFFFFF").setCornerRadius(3).build();
        tag.setText(R.string.live_living);
        ((LinearLayout) findViewById(R.id.live_title_bar)).addView(tag, 1);
        // Only the host sees the record button.
        findViewById(R.id.live_record_btn).setVisibility(LiveAccountState.isAnchor() ? View.VISIBLE : View.GONE);
        List<HostShopInfo> goods = resp.getGoods();
        // At most two goods show: with one, the second slot is bound to null; with three or more,
        // only the first two appear.
        if (goods != null && !goods.isEmpty()) {
            ShopInfoView shop = new ShopInfoView(this);
            shop.bindFirst(goods.get(0));
            shop.bindSecond(goods.size() > 1 ? goods.get(1) : null);
            ((ViewGroup) findViewById(R.id.live_shop_container)).addView(shop);
        }
        // Runs before the room is entered. With an empty adapter the request carries no last user
        // id and so asks for the first page.
        loadMoreMembers();
        // If the SDK is not signed in yet, login runs first: loginSucc calls enterRoom and
        // loginFail finishes the screen.
        if (LiveAccountState.isSdkLogin()) {
            enterRoom();
        } else {
            new LiveLoginManager(this, this).login(false);
        }
    }

    private void enterRoom() {
        // Joins the IM room, starts the room's stream and hides the loading view; liveInfo must
        // already be set by onLiveInfo.
        imManager.enterRoom();
        playerController.startPlay(liveInfo.getPlayUrl());
        showLoadingView(false, 2);
    }

    void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    /** The page of watchers after the last one listed. */
    void loadMoreMembers() {
        // The last listed member's user id marks where the next page starts; with 20 listed, the
        // 20th member's id is sent.
        int count = memberAdapter.getItemCount();
        WatchListRequest request = new WatchListRequest(10016, this);
        request.addWatchParams(liveId, MySelfInfo.getInstance().getId(), CurLiveInfo.getRoomNum(),
                count == 0 ? null : memberAdapter.getMember(count - 1).getUserId());
        RequestManager.getInstance().send(this, request);
    }

    /** A member's coming in, as a chat line; counted among the watchers if asked. */
    void showMemberJoin(String id, String nick, boolean countIn) {
        // Every join adds a chat line, but only countIn raises the count, for example from 128 to
        // 129.
        addChat(new ChatEntity(id, nick, getString(R.string.live_member_join)));
        if (countIn) {
            CurLiveInfo.setMembers(CurLiveInfo.getMembers() + 1);
            memberCountView.setText(CurLiveInfo.getMembers() + "人");
        }
    }

    /** A line of the chat; shown at once unless the controls are being dragged. */
    public void addChat(ChatEntity entity) {
        chatAdapter.add(entity);
        if (!isDragging) {
            // Posting the refresh lets several lines added in a row share the handler's turn on
            // the main thread.
            handler.sendEmptyMessage(REFRESH_CHAT);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REFRESH_CHAT) {
            // Notifies once for all lines added since the last refresh, then scrolls to the newest
            // line.
            chatAdapter.notifyDataSetChanged();
            chatListView.setSelection(chatAdapter.getCount() - 1);
            return true;
        }
        // Any other message is left to the handler's default handling.
        return false;
    }

    /** 1 loading, 2 entering as host or as viewer. */
    void showLoadingView(boolean show, int type) {
        // Type 1 always shows the generic loading text; any other type picks by isHost, so type 2
        // for a viewer shows live_loading_viewer.
        int text = type == 1 ? R.string.live_loading
                : LiveAccountState.isHost() ? R.string.live_loading_host : R.string.live_loading_viewer;
        loadingView.setLoadingState(show ? View.VISIBLE : View.GONE, null, getString(text));
    }

    /**
     * Takes the window token from the record dialog's filename field, so it is meant for use after
     * the record dialog has been built.
     */
    void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(filenameEdit.getWindowToken(), 0);
    }

    void stopLiveStream() {
        playerController.onDestroy();
    }

    /** Tells the server the host stopped the live. */
    void sendEndLiveRequest() {
        // The callback is null, so no reply is handled here.
        ForeshowStatusUpdateRequest request = new ForeshowStatusUpdateRequest(10035, null);
        // Sends the signed-in user's id and the room number, as text, with status 3.
        request.addStatusParams(MySelfInfo.getInstance().getId(), String.valueOf(CurLiveInfo.getRoomNum()), 3, "");
        RequestManager.getInstance().send(this, request);
    }

    /** Leaves the room, to the end screen if asked. */
    void quitLive(boolean showEnd) {
        // Leaves the IM room before stopping the player and finishing.
        imManager.quitRoom();
        playerController.onDestroy();
        if (showEnd) {
            // The end screen's anchor is rebuilt from CurLiveInfo, so onLiveInfo must have run
            // first.
            LiveEndActivity.invoke(this, liveInfo.getTitle(), new LiveAnchorInfo(CurLiveInfo.getHostID(),
                    CurLiveInfo.getHostName(), CurLiveInfo.getHostAvator()));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_close) {
            onBackPressed();
        } else if (id == R.id.live_chat_btn) {
            showInputDialog();
        } else if (id == R.id.live_group_btn) {
            if (groupDialog == null) {
                // Built once for this liveId and reused on later taps.
                groupDialog = new JoinGroupDialog(this, liveId);
            }
            groupDialog.show();
        } else if (id == R.id.live_record_btn) {
            showRecordDialog();
        }
    }

    /** The host confirms the end of the live; a viewer just leaves. */
    @Override
    public void onBackPressed() {
        // The host gets a confirm dialog, handled by LiveActivityEndConfirm; a viewer leaves at
        // once with no end screen.
        if (LiveAccountState.isAnchor()) {
            CustomDialog dialog = new CustomDialog(this, R.layout.dialog_live_end_confirm);
            dialog.setListener(new LiveActivityEndConfirm(this));
            dialog.show();
        } else {
            quitLive(false);
        }
    }

    /** The input over the keyboard: the controls move up while it is open. */
    private void showInputDialog() {
        if (inputDialog == null) {
            inputDialog = new LiveMessageInputDialog(this);
            inputDialog.setControlHelper(liveHelper);
            inputDialog.setOnDismissListener(new LiveActivityInputDismiss(this));
        }
        // While typing, the bottom bar hides and the content is lifted by 50 dp (150 px at density
        // 3); LiveActivityInputDismiss is told when the input closes.
        bottomBar.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        params.setMargins(0, 0, 0, DensityUtils.dp2px(this, 50));
        contentLayout.setLayoutParams(params);
        inputDialog.showAtBottom();
    }

    private void showRecordDialog() {
        if (recordDialog == null) {
            recordDialog = new Dialog(this, R.style.live_dialog_style);
            recordDialog.setContentView(R.layout.dialog_live_record);
            filenameEdit = (EditText) recordDialog.findViewById(R.id.record_filename);
            tagsEdit = (EditText) recordDialog.findViewById(R.id.record_tags);
            classIdEdit = (EditText) recordDialog.findViewById(R.id.record_class_id);
            transCodeCheck = (CheckBox) recordDialog.findViewById(R.id.record_trans_code);
            screenShotCheck = (CheckBox) recordDialog.findViewById(R.id.record_screen_shot);
            waterMarkCheck = (CheckBox) recordDialog.findViewById(R.id.record_water_mark);
            // Confirm and cancel each get their own listener class, which reaches the fields above
            // through this activity.
            recordDialog.findViewById(R.id.dialog_confirm).setOnClickListener(new LiveActivityRecordConfirmClick(this));
            recordDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new LiveActivityRecordCancelClick(this));
        }
        recordDialog.show();
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // Each reply is routed by the id given when its request was built: 10016 for watchers,
        // 10017 for room info, 10019 for follow state.
        switch (request.getRequestId()) {
            case 10016:
                LiveViewerResp viewers = (LiveViewerResp) request.getResponse();
                // New watchers are appended, and hasMoreMembers records whether another page
                // exists.
                memberAdapter.addMembers(viewers.getList());
                hasMoreMembers = viewers.isHasMore();
                setLoadingMore(false);
                return;
            case 10017:
                onLiveInfo((LiveInfoResp) request.getResponse());
                return;
            case 10019:
                userInfoDialog.setFollow(((LiveUserInfoResp) request.getResponse()).getIsFollow());
                return;
            default:
                return;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // Without room info nothing can play, so the screen closes. A failed watcher page only
        // clears the loading flag so the page can be asked again.
        if (request.getRequestId() == 10017) {
            ToastUtils.show(this, R.string.live_enter_failed);
            finish();
        } else if (request.getRequestId() == 10016) {
            setLoadingMore(false);
        }
    }

    @Override
    public void loginSucc() {
        // Once the SDK login succeeds, the room is entered the same way as in onLiveInfo.
        enterRoom();
    }

    @Override
    public void loginFail() {
        ToastUtils.show(this, LiveTipsUtils.formatTips(this, getString(R.string.live_end_tips_loginout), 1));
        finish();
    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {
    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ) {
    }

    /** In the room: the user's own coming in. */
    @Override
    public void enterIMRoomComplete(int id_status, boolean succ) {
        // Posted to the handler so LiveActivitySelfJoinTask runs on the main thread, after any
        // refreshes already queued.
        handler.post(new LiveActivitySelfJoinTask(this));
    }

    @Override
    public void enterRoomFiled(int status) {
    }

    @Override
    public void leaveRoom(boolean success) {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player follows the activity's resume and pause.
        playerController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerController.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending chat refreshes and posted tasks so none of them touch views after destroy.
        handler.removeCallbacksAndMessages(null);
        // The player is destroyed on every exit path, including those that do not go through
        // quitLive.
        playerController.onDestroy();
        super.onDestroy();
    }
}
