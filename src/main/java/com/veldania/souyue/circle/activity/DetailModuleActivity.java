/*
 * Two kinds of server request fill the page. An INFO answer (showInfo) sets the circle fields,
 * tabs, header and comment count, and then starts the first comment page. Comment pages arrive as
 * COMMENTS or MORE_COMMENTS and are appended to commentAdapter. The LoadController built with 2
 * and DetailModuleActivityLoadDone gets markArrived(0) from showInfo and markArrived(1) from every
 * comment page. onCreate starts everything through the page loader's clickRefresh. Every HTTP
 * answer is dropped once onDestroy has nulled webView. The more menu and the settings and result
 * dialogs are built fresh on each opening and kept in fields that the helper listeners dismiss.
 */
package com.veldania.souyue.circle.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.HttpCallbackListener;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.adapter.CommentAdapter;
import com.veldania.souyue.circle.model.Comment;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.circle.model.TemplateWidgetNavData;
import com.veldania.souyue.circle.view.CommentDialog;
import com.veldania.souyue.circle.view.DetailScrollView;
import com.veldania.souyue.circle.view.ReplyBar;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.net.NetConfig;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.share.ShareMenuDialog;
import com.veldania.souyue.ui.LoadingView;
import com.veldania.souyue.ui.indicator.TabPageIndicator;
import com.veldania.souyue.utils.BrightnessUtils;
import com.veldania.souyue.utils.LoadController;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.ResultCallback;
import http.HttpError;
import http.HttpRequest;
import http.RequestManager;
import login.LoginChecker;
import request.DetailRequest;
import sharecontent.ShareContent2;

/**
 * The detail page of an item of a circle's bar (a circle post by its blog id, or a news page):
 * the web body, its comments with paging, the circle's channel tabs, the reading options and the
 * menu with the circle admin's operations. The item's comments, favourite and reports are kept
 * under its page url. Its listeners are classes of their own
 * beside it (DetailModuleActivityPageLoader and the others).
 */
public class DetailModuleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ResultCallback, HttpCallbackListener {
    /**
     * Request ids that onHttpResponse and onHttpError use to tell answers apart; any other id,
     * such as the 0 used by reports and operations, falls through to the generic toast.
     */
    private static final int INFO = 1;
    private static final int COMMENTS = 2;
    private static final int MORE_COMMENTS = 3;
    private static final int MODIFY = 40024;
    private static final int DELETE = 40025;
    /**
     * Request id of shareContentNoDialog's send. onHttpResponse has no branch for it, so a success
     * only shows the done toast.
     */
    private static final int SEND = 200;

    /**
     * Channel tabs from the INFO answer, in the same order as the titles given to indicator, so a
     * tab index is also an index here.
     */
    List<TemplateWidgetNavData> navList;
    int detailType;
    int allowEdit;
    int skipType;
    /** 1 for a circle post (a blog id), 0 for a news page. */
    int circleType;
    int pageOffset;
    String srpId;
    String keyword;
    String interestLogo;
    String nickname;
    /**
     * urlBuilder's first contents, encoded once in onCreate; later changes to urlBuilder do not
     * update it.
     */
    String encodedUrl;
    /**
     * A value above 0 selects the circle-post mode (circleType 1); 0 or less gives the news-page
     * mode.
     */
    long blogId;
    long interestId;
    long pushId;
    Dialog toTopDialog;
    Dialog optionDialog;
    Dialog adminMoreDialog;
    /** The result dialog of a refused comment action. */
    Dialog imageMenuDialog;
    ImageView wifiSwitch;
    /**
     * Set only for circle posts, when the INFO answer has been parsed into post.
     */
    boolean contentLoaded;
    /**
     * True after the first INFO answer. From then on an INFO failure only toasts, instead of
     * replacing the page with the network-error view.
     */
    boolean menuLoaded;
    boolean requestStarted;
    /**
     * Follows the server's has-more flag; refreshList shows the footer only while it is true.
     */
    boolean loadingMore;
    Posts post;
    CommentDialog commentDialog;
    View followPostLayout;
    View noCommentView;
    View bottomBarLayout;
    /**
     * Inflated once and moved in or out of the list by refreshList, never recreated.
     */
    View footerView;
    DetailScrollView scrollView;
    Context context;
    WebView webView;
    LoadingView mainLoader;
    LoadingView commentLoader;
    /**
     * The page's address, read by loadPage and by sharing.
     */
    StringBuilder urlBuilder;
    CommentAdapter commentAdapter;
    ListView commentListView;
    TextView followCountView;
    /**
     * Never null: an item without a url gets an empty string.
     */
    private String pageUrl;
    private String title;
    private boolean isAdmin;
    private boolean isFavorite;
    private LoadController loadController;
    private TextView titleView;
    private TabPageIndicator indicator;
    /**
     * The comment last long-pressed. deleteComment acts on it, so onItemLongClick must have set it
     * before the delete dialog's confirm runs.
     */
    private Comment selectedComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_module_detail);
        context = getApplicationContext();
        // The intent must carry a DetailItem under DetailActivity.EXTRA_ITEM; without it item is
        // null and the next line throws.
        DetailItem item = (DetailItem) getIntent().getSerializableExtra(DetailActivity.EXTRA_ITEM);
        blogId = item.getBlogId();
        interestId = item.getInterestId();
        srpId = item.getSrpId();
        keyword = item.getKeyword();
        title = item.getTitle();
        skipType = item.getSkip();
        pageUrl = item.getUrl() == null ? "" : item.getUrl();
        circleType = blogId > 0 ? 1 : 0;
        // For example blogId 12, interestId 5 and srpId "a" start the builder as HOST +
        // "h5/post?blog_id=12&interest_id=5&srp_id=a"; blogId 0 keeps the item's url.
        urlBuilder = new StringBuilder(circleType == 1 ? UrlConfig.HOST + "h5/post?blog_id=" + blogId + "&interest_id="
                + interestId + "&srp_id=" + srpId : pageUrl);
        encodedUrl = StringUtils.encode(urlBuilder.toString());

        findViewById(R.id.detail_back).setOnClickListener(this);
        findViewById(R.id.detail_settings).setOnClickListener(this);
        findViewById(R.id.detail_more).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText(title);
        indicator = (TabPageIndicator) findViewById(R.id.detail_tabs);
        indicator.setOnTabReselectedListener(new DetailModuleActivityChannelReselect(this));
        scrollView = (DetailScrollView) findViewById(R.id.module_scroll);
        webView = (WebView) findViewById(R.id.detail_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setOnLongClickListener(new DetailModuleActivityImageLongClick(this));
        mainLoader = new LoadingView(this, findViewById(R.id.ll_data_loading));
        DetailModuleActivityPageLoader loader = new DetailModuleActivityPageLoader(this);
        mainLoader.setLoadingListener(loader);
        commentLoader = new LoadingView(this, findViewById(R.id.detail_comment_loading));
        commentLoader.setLoadingListener(new DetailModuleActivityCommentLoader(this));
        noCommentView = findViewById(R.id.detail_empty);
        noCommentView.setOnClickListener(this);
        // The empty view and the comment button start disabled, and this class never enables them
        // itself.
        noCommentView.setEnabled(false);
        // Inflated without a parent; refreshList attaches it as a footer that cannot be selected.
        footerView = getLayoutInflater().inflate(R.layout.circle_detail_footer, null);
        commentListView = (ListView) findViewById(R.id.detail_comments);
        commentAdapter = new CommentAdapter(this);
        commentListView.setAdapter(commentAdapter);
        commentListView.setOnScrollListener(new DetailModuleActivityCommentScroll(this));
        commentListView.setOnItemClickListener(this);
        commentListView.setOnItemLongClickListener(this);
        bottomBarLayout = findViewById(R.id.detail_bottom_bar);
        followPostLayout = findViewById(R.id.detail_comment_button);
        followPostLayout.setOnClickListener(this);
        followPostLayout.setEnabled(false);
        followCountView = (TextView) findViewById(R.id.detail_comment_count);

        ReplyBar bar = (ReplyBar) getLayoutInflater().inflate(R.layout.circle_reply_bar, null);
        commentDialog = new CommentDialog(this, bar, new DetailModuleActivityCommentResult(this), this);
        commentDialog.setOnCancelListener(new DetailModuleActivityCommentCancel(this));
        commentDialog.setOnDismissListener(new DetailModuleActivityCommentDismiss(this));
        // Expects two arrivals: markArrived(0) from showInfo and markArrived(1) from a comment
        // page.
        loadController = new LoadController(2, new DetailModuleActivityLoadDone(this));
        // A negative value from getBrightness leaves the window brightness as it is.
        int brightness = BrightnessUtils.getBrightness(this);
        if (brightness >= 0) {
            BrightnessUtils.setWindowBrightness(this, brightness);
        }
        // The first load takes the retry's way.
        loader.clickRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than run at once, so it runs after onResume returns; it happens on every
        // resume, not only the first.
        commentListView.post(new DetailModuleActivityPopupTask(this));
    }

    @Override
    protected void onDestroy() {
        // webView is nulled after destroy; onHttpResponse and onHttpError check it to drop answers
        // that arrive after this point.
        webView.destroy();
        webView = null;
        mainLoader = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail_back) {
            finish();
        } else if (id == R.id.detail_settings) {
            showOptionDialog();
        } else if (id == R.id.detail_more) {
            showAdminMoreDialog();
        } else if (id == R.id.detail_comment_button || id == R.id.detail_empty) {
            openComment(null);
        } else if (id == R.id.settings_font_small || id == R.id.settings_font_middle) {
            // Only small and middle come here; big has its own listener. The size is stored before
            // applyFontSize builds its script.
            DetailActivity.selectFont(optionDialog, id);
            PrefsUtil.setFontSize(id == R.id.settings_font_small ? "small" : "middle", this);
            applyFontSize(this);
        } else if (id == R.id.more_operate) {
            // Each admin item closes the more menu first, then opens its own step.
            adminMoreDialog.dismiss();
            Button top = new Button(this);
            top.setText(R.string.detail_top);
            top.setOnClickListener(new DetailModuleActivityToTopClick(this));
            // A one-button bottom dialog; toTopDialog keeps it so DetailModuleActivityToTopClick
            // can dismiss it.
            toTopDialog = DetailActivity.showAlert(this, top, Gravity.BOTTOM);
        } else if (id == R.id.more_modify) {
            adminMoreDialog.dismiss();
            // When signed out, checkLogin opens the sign-in screen and the modify step is skipped;
            // it is not resumed after sign-in.
            if (checkLogin()) {
                new DetailModuleActivityModifyTask(this).onLoginChecked();
            }
        } else if (id == R.id.more_delete) {
            adminMoreDialog.dismiss();
            // Deletion waits for OK; the null cancel listener just lets the button close the
            // dialog.
            new AlertDialog.Builder(this).setMessage(R.string.detail_delete_post)
                    .setPositiveButton(android.R.string.ok, new DetailModuleActivityDeleteConfirm(this))
                    .setNegativeButton(android.R.string.cancel, null).show();
        }
    }

    /** A tapped comment opens the box for a reply to its author. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The nickname is passed as replyName, so the box opens as a reply to that user rather
        // than as a new comment.
        openComment(commentAdapter.getItem(position).getNickname());
    }

    /** A long press on one's own comment offers to delete it. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored even when the press is refused, so selectedComment always holds the last
        // long-pressed row.
        selectedComment = commentAdapter.getItem(position);
        // The user id is compared as a string with getUserId(); someone else's comment returns
        // false, so the press is not consumed and no dialog opens.
        if (!String.valueOf(selectedComment.getUser_id()).equals(UserManager.getInstance().getUserId())) {
            return false;
        }
        new AlertDialog.Builder(this).setMessage(R.string.detail_delete_comment)
                .setPositiveButton(android.R.string.ok, new DetailModuleActivityDeleteCommentConfirm(this))
                .setNegativeButton(android.R.string.cancel, null).show();
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        if (webView == null) {
            return;
        }
        HttpResponse response = (HttpResponse) request.getResponse();
        int id = request.getRequestId();
        if (id == INFO) {
            showInfo(response.getBody());
            return;
        } else if (id == COMMENTS || id == MORE_COMMENTS) {
            // Appends rows. The first page relies on showInfo having cleared the adapter; a later
            // page follows the last_id sent by loadComments.
            commentAdapter.addAll(Arrays.asList(new Gson().fromJson(response.getJsonArray(), Comment[].class)));
            commentLoader.goneLoading();
            setLoading(this, response.isHasMore());
            refreshList(this, true);
            noCommentView.setVisibility(commentAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            // Every comment page counts as arrival 1, the first one and each later one alike.
            loadController.markArrived(1);
            return;
        } else if (id == MODIFY) {
            // MODIFY, DELETE and any other id, such as the 0 of reportItem and operateItem, fall
            // through to the done toast below.
            loadPage(this, true);
        } else if (id == DELETE) {
            // RESULT_OK reaches the activity that started this one.
            setResult(RESULT_OK);
            finish();
        }
        Toast.makeText(this, R.string.detail_done, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        if (webView == null) {
            return;
        }
        HttpError error = request.getError();
        // An INFO failure shows the network-error view only before the first INFO answer; after
        // that it drops to the toast branch.
        if (request.getRequestId() == INFO && !menuLoaded) {
            mainLoader.showNetError();
        } else if (request.getRequestId() == COMMENTS) {
            // A failed first comment page shows the error in the comment area, whose retry belongs
            // to DetailModuleActivityCommentLoader.
            commentLoader.showNetError();
        } else {
            if (request.getRequestId() == MORE_COMMENTS) {
                // Setting loadingMore again lets the next scroll to the end ask for the same page
                // again.
                setLoading(this, true);
            }
            // Network errors get the fixed string; other errors show the error's own message.
            Toast.makeText(this, error.getType() == HttpError.TYPE_NETWORK ? getString(R.string.nonetworkerror)
                    : error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** A comment action the server refused: the result dialog tells why. */
    @Override
    public void onResult(Object message) {
        // String.valueOf below turns a null message into "null" instead of throwing.
        View view = getLayoutInflater().inflate(R.layout.circle_detail_result, null);
        ((TextView) view.findViewById(R.id.result_message)).setText(String.valueOf(message));
        view.findViewById(R.id.result_close).setOnClickListener(new DetailModuleActivityResultCloseClick(this));
        view.findViewById(R.id.result_go).setOnClickListener(new DetailModuleActivityResultGoClick(this));
        view.findViewById(R.id.result_refresh).setOnClickListener(new DetailModuleActivityResultRefreshClick(this));
        // Kept in imageMenuDialog so the close, go and refresh listeners can dismiss it.
        imageMenuDialog = DetailActivity.showAlert(this, view, Gravity.CENTER);
    }

    /** A target picked in the share menu (the ids of ShareTypeLists). */
    @Override
    public void loadData(int index) {
        // One content serves every target: the page address doubles as the short url, and the
        // title as the text.
        ShareContent2 content = new ShareContent2(title, urlBuilder.toString(), null, title, "");
        content.setShortUrl(urlBuilder.toString());
        content.setKeyword(keyword);
        content.setSrpId(srpId);
        content.setContent(title);
        // Index 8 for a freeTrial user shows the disclaimer first and shares only on accept; index
        // 8 otherwise sends at once. Index 9 needs a signed-in user; every other index goes
        // straight to DetailActivity.shareTo.
        if (index == 8 && UserManager.getInstance().getUser().freeTrial()) {
            new AlertDialog.Builder(this).setMessage(R.string.share_mianshen)
                    .setPositiveButton(R.string.alert_assent, new DetailModuleActivityShareDisclaimerConfirm(this, content))
                    .setNegativeButton(R.string.alert_cancel, null).show();
        } else if (index == 8) {
            shareContentNoDialog(this, content);
        } else if (index != 9 || checkLogin()) {
            DetailActivity.shareTo(this, index, content, interestId);
        }
    }

    /** Opens a circle channel's page. */
    void startActivityToSrp(String url, String title, String md5) {
        Navigator.openWebPageWithTitle(this, title, url, "srp", 0);
    }

    /** Opens the circle's page at one of its channels. */
    void showCircleIndex(Context context, String srpId, String keyword, String name, String logo, String title, String md5,
            int from) {
        Navigator.openInterest(context, srpId, keyword, name, logo, md5);
    }

    void selectFontBig() {
        DetailActivity.selectFont(optionDialog, R.id.settings_font_big);
    }

    boolean isOpenAutoBritness() {
        return DetailActivity.isAutoMode(this);
    }

    void closeAutoBritness() {
        DetailActivity.stopAutoMode(this);
    }

    void loadNewsDetail() {
        // The same INFO request as loadCircleDetail, but with blog id 0 instead of blogId.
        httpManager().addRequest(new DetailRequest(INFO, this, "module", 0, pageUrl));
    }

    void loadCircleDetail() {
        httpManager().addRequest(new DetailRequest(INFO, this, "module", blogId, pageUrl));
    }

    /** Reports the item (type 3). */
    static void reportItem(DetailModuleActivity activity) {
        if (activity.checkLogin()) {
            // Request id 0, so success only raises the done toast in onHttpResponse.
            DetailRequest request = new DetailRequest(0, activity, "report", 0, activity.pageUrl);
            request.addParams("type", "3");
            httpManager().addRequest(request);
        }
    }

    static void favoriteItem(DetailModuleActivity activity) {
        // Sends the opposite of the current isFavorite; the flag itself changes only in showInfo
        // and updateFavorite.
        activity.commentDialog.favorite(0, activity.pageUrl, !activity.isFavorite, new DetailModuleActivityFavoriteResult(activity));
    }

    /** Loads the item's data and comments again, keeping the page. */
    static void refreshItem(DetailModuleActivity activity) {
        loadPage(activity, true);
    }

    /** Brings the comments to the top of the list, offset by y pixels. */
    static void scrollToTop(DetailModuleActivity activity, int y) {
        // Places the first row after any headers y pixels from the list's top; with no headers
        // that is row 0.
        activity.commentListView.setSelectionFromTop(activity.commentListView.getHeaderViewsCount(), y);
    }

    static void showShareMenu(DetailModuleActivity activity, long blogId, String token) {
        // The activity is both the menu's context and the receiver whose loadData gets the picked
        // index.
        new ShareMenuDialog(activity, activity, "16").showBottom();
    }

    /** The admin's operation on the item: 2 puts it on top of the circle's bar. */
    static void operateItem(DetailModuleActivity activity, long blogId, String token, int type) {
        // Request id 0 again: success only toasts, and failure toasts the error.
        DetailRequest request = new DetailRequest(0, activity, "module/operate", blogId, activity.pageUrl);
        request.addParams("srp_id", activity.srpId);
        request.addParams("type", String.valueOf(type));
        httpManager().addRequest(request);
    }

    /** Loads the page again with the item's data; refresh keeps the page shown and loads the data only. */
    static void loadPage(DetailModuleActivity activity, boolean refresh) {
        if (!refresh) {
            activity.mainLoader.showLoading();
            activity.webView.loadUrl(activity.urlBuilder.toString());
        }
        // Either way a new INFO request follows, and showInfo then clears the comments and fetches
        // them again.
        if (activity.circleType == 1) {
            activity.loadCircleDetail();
        } else {
            activity.loadNewsDetail();
        }
    }

    static void updateFavorite(DetailModuleActivity activity) {
        // Flips the local flag without asking the server; the more menu reads it for its label the
        // next time it is built.
        activity.isFavorite = !activity.isFavorite;
        Toast.makeText(activity, R.string.detail_done, Toast.LENGTH_SHORT).show();
    }

    /** Deletes the comment picked by the long press; its row goes at once. */
    static void deleteComment(DetailModuleActivity activity) {
        activity.commentAdapter.remove(activity.selectedComment);
        activity.commentDialog.delete(0, activity.pageUrl, activity.selectedComment, new DetailModuleActivityCommentDeleted(activity));
    }

    static void shareToFriend(DetailModuleActivity activity, long blogId, String token) {
        // Goes through the share-target path with index 9, so the sign-in check in loadData
        // applies.
        activity.loadData(9);
    }

    /** The first page of comments, or the page after the last shown. */
    static void loadComments(DetailModuleActivity activity, boolean more) {
        DetailRequest request = new DetailRequest(more ? MORE_COMMENTS : COMMENTS, activity, "comments", 0, activity.pageUrl);
        // A next page with rows present sends the last row's id, e.g. rows with ids 40, 39, 38
        // send last_id 38. The first page, or a next page on an empty list, sends no last_id and
        // shows the comment loading view.
        if (more && activity.commentAdapter.getCount() > 0) {
            request.addParams("last_id", String.valueOf(activity.commentAdapter.getItem(activity.commentAdapter.getCount() - 1).getId()));
        } else {
            activity.commentLoader.startLoading();
        }
        httpManager().addRequest(request);
    }

    static void shareToWeibo(DetailModuleActivity activity, long blogId, String token) {
        // Index 1 needs no sign-in in loadData and goes straight to DetailActivity.shareTo.
        activity.loadData(1);
    }

    /** Shares with the site's readers. */
    static void shareContentNoDialog(DetailModuleActivity activity, ShareContent2 content) {
        // The answer comes back under SEND; the token is read at call time.
        httpManager().send(SEND, UserManager.getInstance().getToken(), 1, content.getTitle(), activity.keyword,
                activity.pageUrl, activity);
    }

    /** Whether scrolling to the end may load the next page (off while one is on its way). */
    static void setLoading(DetailModuleActivity activity, boolean enabled) {
        activity.loadingMore = enabled;
    }

    /** Takes the item out of the circle's bar (the admin's delete). */
    static void deleteItem(DetailModuleActivity activity, long blogId, String token) {
        // The same sign-in rule as the modify item: a signed-out user is sent to sign in, and the
        // delete is not resumed afterwards.
        if (activity.checkLogin()) {
            new DetailModuleActivityDeleteTask(activity).onLoginChecked();
        }
    }

    /** Shows the next-page footer while more comments wait, and redraws the rows. */
    static void refreshList(DetailModuleActivity activity, boolean showFooter) {
        // Removed first, so repeated calls never add the footer twice; it comes back only while
        // showFooter and loadingMore are both true.
        activity.commentListView.removeFooterView(activity.footerView);
        if (showFooter && activity.loadingMore) {
            activity.commentListView.addFooterView(activity.footerView, null, false);
        }
        activity.commentAdapter.notifyDataSetChanged();
    }

    static void applyFontSize(DetailModuleActivity activity) {
        // Calls the page's changeFontSize with NetConfig.getFontSize(); a size of 2, for example,
        // runs javascript:changeFontSize(2).
        activity.webView.loadUrl("javascript:changeFontSize(" + NetConfig.getFontSize() + ")");
    }

    private static RequestManager httpManager() {
        return RequestManager.getInstance();
    }

    /** Signed in, or the sign-in screen opens. */
    private boolean checkLogin() {
        if (LoginChecker.isLoggedIn()) {
            return true;
        }
        com.souyue.platform.utils.ActivityLauncher.openLogin(this, true);
        return false;
    }

    private void openComment(String replyName) {
        // The bottom bar is hidden here and is not shown again anywhere in this class.
        bottomBarLayout.setVisibility(View.GONE);
        // A null replyName opens a plain comment; a nickname opens a reply to that user.
        commentDialog.open(0, pageUrl, urlBuilder.toString(), replyName, new DetailModuleActivityReplyResult(this));
    }

    private void showInfo(JsonObject info) {
        // Set first, so any later INFO failure only toasts.
        menuLoaded = true;
        // Every key read here must be present: for a missing key get() returns null and the getAs
        // call throws.
        pushId = info.get("push_id").getAsLong();
        srpId = info.get("srp_id").getAsString();
        keyword = info.get("keyword").getAsString();
        interestId = info.get("interest_id").getAsLong();
        interestLogo = info.get("interest_logo").getAsString();
        nickname = info.get("nickname").getAsString();
        title = info.get("title").getAsString();
        allowEdit = info.get("allow_edit").getAsInt();
        detailType = info.get("detail_type").getAsInt();
        isAdmin = info.get("is_admin").getAsBoolean();
        isFavorite = info.get("is_favorite").getAsBoolean();
        if (circleType == 1) {
            post = new Gson().fromJson(info, Posts.class);
            contentLoaded = true;
        }
        // nav must be an array; its titles feed the tabs in order, so tab i is navList.get(i).
        navList = Arrays.asList(new Gson().fromJson(info.get("nav"), TemplateWidgetNavData[].class));
        List<String> titles = new ArrayList<String>();
        for (TemplateWidgetNavData nav : navList) {
            titles.add(nav.getTitle());
        }
        indicator.setTabs(titles);
        indicator.setVisibility(View.VISIBLE);
        // The header switches to the author's nickname, while the title field keeps the server's
        // title for sharing.
        titleView.setText(nickname);
        followCountView.setText(String.valueOf(info.get("comment_count").getAsInt()));
        mainLoader.goneLoading();
        loadController.markArrived(0);
        // Clearing before loadComments(false) makes a refresh start again from the first page
        // instead of appending to the old rows.
        commentAdapter.clear();
        loadComments(this, false);
    }

    private void showAdminMoreDialog() {
        // Inflated again on each opening, so the favorite label follows isFavorite at that moment.
        View view = getLayoutInflater().inflate(R.layout.circle_module_more, null);
        view.findViewById(R.id.more_edit).setOnClickListener(new DetailModuleActivityEditClick(this));
        view.findViewById(R.id.more_report).setOnClickListener(new DetailModuleActivityReportClick(this));
        ((TextView) view.findViewById(R.id.more_favorite)).setText(isFavorite ? R.string.detail_unfavorite : R.string.detail_favorite);
        view.findViewById(R.id.more_favorite).setOnClickListener(new DetailModuleActivityFavoriteClick(this));
        view.findViewById(R.id.more_share).setOnClickListener(new DetailModuleActivityShareClick(this));
        view.findViewById(R.id.more_friend).setOnClickListener(new DetailModuleActivityFriendShareClick(this));
        view.findViewById(R.id.more_weibo).setOnClickListener(new DetailModuleActivityWeiboShareClick(this));
        view.findViewById(R.id.more_log).setOnClickListener(new DetailModuleActivityLogClick(this));
        view.findViewById(R.id.more_close).setOnClickListener(new DetailModuleActivityCloseMenuClick(this));
        // These three items go to this activity's onClick and are hidden for non-admins, so those
        // branches only run for an admin as of the last INFO answer.
        int[] adminItems = {R.id.more_operate, R.id.more_modify, R.id.more_delete};
        for (int id : adminItems) {
            view.findViewById(id).setOnClickListener(this);
            view.findViewById(id).setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        }
        adminMoreDialog = DetailActivity.showAlert(this, view, Gravity.BOTTOM);
    }

    private void showOptionDialog() {
        View view = getLayoutInflater().inflate(R.layout.circle_detail_settings, null);
        wifiSwitch = (ImageView) view.findViewById(R.id.settings_image_switch);
        // The icon shows the stored wifi image switch as it is when the dialog opens.
        wifiSwitch.setImageResource(PrefsUtil.getWifiImageSwitch(this) ? R.drawable.detail_switch_open : R.drawable.detail_switch_close);
        wifiSwitch.setOnClickListener(new DetailModuleActivityImageSwitchClick(this));
        // Small and middle reuse onClick; big, cancel and the switch have listeners of their own.
        view.findViewById(R.id.settings_font_small).setOnClickListener(this);
        view.findViewById(R.id.settings_font_middle).setOnClickListener(this);
        view.findViewById(R.id.settings_font_big).setOnClickListener(new DetailModuleActivityFontBigClick(this));
        view.findViewById(R.id.settings_cancel).setOnClickListener(new DetailModuleActivityOptionCancelClick(this));
        // optionDialog is kept so that selectFont can mark the picked size in it.
        optionDialog = DetailActivity.showSettings(this, view, new DetailModuleActivityBrightnessListener(this));
    }
}
