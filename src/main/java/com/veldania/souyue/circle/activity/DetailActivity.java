/*
 * Loads a post or news page into a WebView, then fetches the post's info and its comments through
 * RequestManager. onHttpResponse and onHttpError tell the replies apart by request id. The INFO
 * reply fills the circle fields and tabs, marks slot 0 of loadController and asks for the first
 * page of comments, whose reply marks slot 1, so comments always follow info. Share, report,
 * delete, operate and subscribe requests use the same callbacks. Many fields are package-private
 * so the helper classes can reach them. onDestroy nulls webView, and both callbacks check it to
 * drop late replies.
 */
package com.veldania.souyue.circle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.HttpCallbackListener;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.adapter.CommentAdapter;
import com.veldania.souyue.circle.model.Comment;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.circle.model.ShareContent;
import com.veldania.souyue.circle.ui.ActivityLauncher;
import com.veldania.souyue.circle.view.CommentDialog;
import com.veldania.souyue.circle.view.PostToolbar;
import com.veldania.souyue.circle.view.ReplyBar;
import com.veldania.souyue.im.ac.IMShareActivity;
import com.veldania.souyue.im.module.ImShareNews;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.net.NetConfig;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.share.ShareDialog;
import com.veldania.souyue.share.ShareManager;
import com.veldania.souyue.share.ShareMenuDialog;
import com.veldania.souyue.share.WeiboShareHelper;
import com.veldania.souyue.share.XSSender;
import com.veldania.souyue.ui.LoadingView;
import com.veldania.souyue.ui.indicator.TabPageIndicator;
import com.veldania.souyue.uikit.SmsDialog;
import com.veldania.souyue.utils.BrightnessUtils;
import com.veldania.souyue.utils.LoadController;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.ResultCallback;
import config.AppRouter;
import http.HttpError;
import http.HttpRequest;
import http.RequestManager;
import login.LoginChecker;
import request.DetailRequest;
import request.SubscribeRequest;
import sharecontent.ShareContent2;

/**
 * The detail page of a circle post (its blog id) or a news page (its url): the web body, the
 * comments with paging, the circle's channel tabs, the reading settings and the menus. Its
 * listeners are classes of their own beside it (DetailActivityPageLoader and the others).
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ResultCallback, HttpCallbackListener {
    /** The intent extra holding the DetailItem (the same key as DetailModuleActivity's). */
    public static final String EXTRA_ITEM = "SearchResultItem";
    /**
     * Request ids, matched in both HTTP callbacks, so they must stay distinct. REPORT, OPERATE and
     * SEND have no case of their own: a success only shows the done toast.
     */
    private static final int INFO = 1;
    private static final int COMMENTS = 2;
    private static final int MORE_COMMENTS = 3;
    private static final int REPORT = 4;
    private static final int SHARE = 5;
    private static final int OPERATE = 6;
    private static final int DELETE = 7;
    private static final int SUBSCRIBE = 8;
    private static final int SEND = 200;
    private static final int DISLIKE = 1005;

    List<NavigationBar> navigationBars;
    int navigationType;
    String srpId;
    String keyword;
    String circleLogo;
    String circleName;
    String shareTitle;
    String shareUrl;
    String shareImage;
    String targetKeyword;
    String targetId;
    /**
     * "1" once the user belongs to the circle. It is set from info and by a subscribe reply with
     * state 1, and the title dialog chooses its message by it.
     */
    String subscribeFlag = "0";
    String reportExtra = "detail";
    ImageView imageSwitchView;
    int postEditType;
    int scrollTarget;
    int lastVisibleItem;
    /**
     * The WebView's vertical scroll offset, saved on every pause.
     */
    int webScrollY;
    /** 1 for a circle post (a blog id), 0 for a news page (a url). */
    int isCollection;
    int subscribeType;
    boolean isOwner;
    boolean isFavorite;
    boolean detailLoaded;
    boolean loadingUrl;
    /**
     * Whether the server reported another page of comments. refreshList adds the footer only while
     * it is true.
     */
    boolean hasMore;
    boolean loadSuccess;
    /** Set shortly after the page finished: links tapped from then on open in a new screen. */
    boolean loadStatus;
    Posts postContent;
    long interestId;
    /**
     * blogId and postId start equal. A blog id above 0 marks a circle post.
     */
    long blogId;
    long postId;
    Dialog moreDialog;
    Dialog resultDialog;
    Dialog reportDialog;
    Dialog menuDialog;
    Dialog operateDialog;
    CommentDialog actionHelper;
    Context appContext;
    WebView webView;
    /**
     * detailUrl is the address the WebView loads. contentBuilder holds the news url, or stays
     * empty for a post, and goes with blogId as the page key on every request.
     */
    StringBuilder detailUrl;
    StringBuilder contentBuilder;
    LoadingView loadingView;
    LoadingView commentLoadingView;
    View commentButton;
    View emptyView;
    View footerView;
    View bottomBar;
    View detailLayout;
    View actionView;
    CommentAdapter commentAdapter;
    ListView commentListView;
    TextView commentCountView;
    ReplyBar replyBar;
    /** The reply bar, under the name the web client uses. */
    ReplyBar bottomPanel;
    PostToolbar toolbar;
    /**
     * Heights kept as decimal strings and summed by getHeight.
     */
    List<String> innerHeightList = new ArrayList<String>();
    DetailItem detailItem;
    RequestManager reportManager;
    /**
     * Both managers are set from RequestManager.getInstance() in onCreate. This field hides
     * BaseActivity's httpManager of the same name.
     */
    RequestManager httpManager;
    /**
     * Built for two slots: showInfo marks slot 0, and every comment reply marks slot 1.
     */
    private LoadController loadController;
    private TextView titleView;
    private TextView favoriteView;
    private TabPageIndicator indicator;
    /**
     * The comment picked by the last long press, which deleteItem removes and sends.
     */
    private Comment selectedComment;
    /** The share target waiting for the share address; -1 for the menu. */
    private int shareTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_detail);
        appContext = getApplicationContext();
        // A missing extra gives an empty DetailItem, so the reads below always have an object to
        // call.
        detailItem = (DetailItem) getIntent().getSerializableExtra(EXTRA_ITEM);
        if (detailItem == null) {
            detailItem = new DetailItem();
        }
        blogId = postId = detailItem.getBlogId();
        interestId = detailItem.getInterestId();
        srpId = detailItem.getSrpId();
        keyword = detailItem.getKeyword();
        shareTitle = detailItem.getTitle();
        scrollTarget = detailItem.getSkip();
        // A blog id above 0 means a circle post. Zero or less means a news page read by its url.
        isCollection = blogId > 0 ? 1 : 0;
        // For a post the url is ignored and contentBuilder stays empty. For news, a null url also
        // leaves it empty.
        contentBuilder = new StringBuilder(isCollection == 1 || detailItem.getUrl() == null ? "" : detailItem.getUrl());
        // A post loads the h5 page built from its ids, with a null srpId sent as empty. Blog 42,
        // interest 7 and no srpId give HOST plus h5/post?blog_id=42&interest_id=7&srp_id=. News
        // loads its own url.
        detailUrl = new StringBuilder(isCollection == 1 ? UrlConfig.HOST + "h5/post?blog_id=" + blogId + "&interest_id="
                + interestId + "&srp_id=" + (srpId == null ? "" : srpId) : contentBuilder.toString());
        // shareUrl starts as the page address until a SHARE reply replaces it.
        shareUrl = detailUrl.toString();
        targetKeyword = keyword;
        // The recommendation requests name a post by its blog id and a news page by its url.
        targetId = isCollection == 1 ? String.valueOf(blogId) : contentBuilder.toString();
        reportManager = httpManager = RequestManager.getInstance();

        findViewById(R.id.detail_back).setOnClickListener(this);
        findViewById(R.id.detail_settings).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setOnClickListener(this);
        actionView = findViewById(R.id.detail_more);
        actionView.setOnClickListener(this);
        actionView.setEnabled(false);
        indicator = (TabPageIndicator) findViewById(R.id.detail_tabs);
        indicator.setOnTabReselectedListener(new DetailActivityChannelReselect(this));
        loadingView = new LoadingView(this, findViewById(R.id.ll_data_loading));
        DetailActivityPageLoader loader = new DetailActivityPageLoader(this);
        loadingView.setLoadingListener(loader);
        bottomBar = findViewById(R.id.detail_bottom_bar);
        commentButton = findViewById(R.id.detail_comment_button);
        commentButton.setOnClickListener(this);
        commentButton.setEnabled(false);
        commentCountView = (TextView) findViewById(R.id.detail_comment_count);

        // The header holds the web body, toolbar, empty view and comment loading view. It goes
        // into the list as a header view, so page and comments scroll as one list and list
        // positions count it.
        View header = getLayoutInflater().inflate(R.layout.circle_detail_header, null);
        detailLayout = header.findViewById(R.id.detail_layout);
        webView = (WebView) header.findViewById(R.id.detail_web);
        toolbar = (PostToolbar) header.findViewById(R.id.detail_toolbar);
        favoriteView = (TextView) header.findViewById(R.id.detail_favorite);
        favoriteView.setOnClickListener(this);
        header.findViewById(R.id.detail_share).setOnClickListener(this);
        emptyView = header.findViewById(R.id.detail_empty);
        emptyView.setOnClickListener(this);
        emptyView.setEnabled(false);
        commentLoadingView = new LoadingView(this, header.findViewById(R.id.detail_comment_loading));
        commentLoadingView.setLoadingListener(new DetailActivityCommentLoader(this));
        // The footer is only inflated here. refreshList adds it while more pages wait.
        footerView = getLayoutInflater().inflate(R.layout.circle_detail_footer, null);
        commentListView = (ListView) findViewById(R.id.detail_comments);
        commentListView.addHeaderView(header);
        commentAdapter = new CommentAdapter(this);
        commentListView.setAdapter(commentAdapter);
        commentListView.setOnScrollListener(new DetailActivityCommentScroll(this));
        commentListView.setOnItemClickListener(this);
        commentListView.setOnItemLongClickListener(this);

        // The bar is inflated with no parent and handed to the CommentDialog, which opens the
        // reply box.
        replyBar = bottomPanel = (ReplyBar) getLayoutInflater().inflate(R.layout.circle_reply_bar, null);
        actionHelper = new CommentDialog(this, replyBar, new DetailActivityCommentResult(this), this);
        actionHelper.setOnCancelListener(new DetailActivityCommentCancel(this));
        actionHelper.setOnDismissListener(new DetailActivityCommentDismiss(this));
        loadController = new LoadController(2, new DetailActivityLoadDone(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        webView.setWebViewClient(new DetailActivityWebViewClient(this));
        // Scripts in the page reach the bridge object as window.detailBridge.
        webView.addJavascriptInterface(new DetailActivityJsBridge(this), "detailBridge");
        int brightness = BrightnessUtils.getBrightness(this);
        // Only a kept brightness of 0 or more is applied to this window. A negative value leaves
        // the system level.
        if (brightness >= 0) {
            BrightnessUtils.setWindowBrightness(this, brightness);
        }
        // The first load takes the retry's way.
        loader.clickRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the list, so the popup task runs on a later pass of the main thread, after
        // onResume has returned.
        commentListView.post(new DetailActivityPopupTask(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        webScrollY = webView.getScrollY();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and nulled before super.onDestroy. Replies that arrive later
        // find webView null and are dropped.
        webView.destroy();
        webView = null;
        loadingView = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail_back) {
            finish();
        } else if (id == R.id.detail_more) {
            showMoreDialog();
        } else if (id == R.id.detail_settings) {
            showSettingsDialog();
        } else if (id == R.id.detail_title) {
            // subscribeFlag "1" picks detail_go_circle, and any other value picks
            // detail_join_circle, both with circleName. circleName is set only by a post's info
            // and stays null for news.
            new AlertDialog.Builder(this).setMessage(getString("1".equals(subscribeFlag) ? R.string.detail_go_circle : R.string.detail_join_circle, circleName))
                    .setPositiveButton(android.R.string.ok, new SubscribeDialogClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else if (id == R.id.detail_favorite) {
            favoritePost(this);
        } else if (id == R.id.detail_share) {
            sharePost(this, blogId, UserManager.getInstance().getToken());
        } else if (id == R.id.detail_comment_button || id == R.id.detail_empty) {
            openReply(null);
        } else if (id == R.id.more_operate) {
            moreDialog.dismiss();
            View view = getLayoutInflater().inflate(R.layout.circle_detail_operate, null);
            view.findViewById(R.id.operate_essence).setOnClickListener(new DetailActivityEssenceClick(this));
            view.findViewById(R.id.operate_top).setOnClickListener(new DetailActivityToTopClick(this));
            view.findViewById(R.id.operate_recommend).setOnClickListener(new DetailActivityRecommendClick(this));
            operateDialog = showAlert(this, view, Gravity.BOTTOM);
        } else if (id == R.id.more_delete) {
            moreDialog.dismiss();
            new AlertDialog.Builder(this).setMessage(R.string.detail_delete_post)
                    .setPositiveButton(android.R.string.ok, new DetailActivityDeletePostConfirm(this))
                    .setNegativeButton(android.R.string.cancel, null).show();
        }
    }

    /** A tapped comment opens the box for a reply to its author. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include the header, so with one header, position 1 is comment 0. Taps on
        // the header or footer fall outside the range and are ignored.
        int index = position - commentListView.getHeaderViewsCount();
        if (index >= 0 && index < commentAdapter.getCount()) {
            openReply(commentAdapter.getItem(index).getNickname());
        }
    }

    /** A long press on one's own comment, or any comment of one's own post, offers to delete it. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - commentListView.getHeaderViewsCount();
        if (index < 0 || index >= commentAdapter.getCount()) {
            return false;
        }
        selectedComment = commentAdapter.getItem(index);
        // Ownership compares the comment's user id, as text, with the signed-in user's id string.
        boolean own = String.valueOf(selectedComment.getUser_id()).equals(UserManager.getInstance().getUserId());
        // Other people's comments can be deleted only by the post's owner, and with a different
        // confirm listener.
        if (!own && !isOwner) {
            return false;
        }
        new AlertDialog.Builder(this).setMessage(own ? R.string.detail_delete_comment : R.string.detail_delete_others_comment)
                .setPositiveButton(android.R.string.ok, own ? new DetailActivityDeleteCommentConfirm(this) : new DetailActivityDeleteOthersCommentConfirm(this))
                .setNegativeButton(android.R.string.cancel, null).show();
        // Returning true consumes the press, so no item click follows it.
        return true;
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // A reply arriving after onDestroy finds webView null and is dropped without a toast.
        if (webView == null) {
            return;
        }
        HttpResponse response = (HttpResponse) request.getResponse();
        switch (request.getRequestId()) {
        case INFO:
            showInfo(response.getBody());
            break;
        case COMMENTS:
        case MORE_COMMENTS:
            // Comments are always appended, so a first page relies on clearComments having run
            // before it, as showInfo does.
            commentAdapter.addAll(Arrays.asList(new Gson().fromJson(response.getJsonArray(), Comment[].class)));
            commentLoadingView.goneLoading();
            // hasMore follows the server's flag, and refreshList then shows the footer only while
            // it is true.
            setLoading(response.isHasMore());
            refreshList(this, true);
            emptyView.setVisibility(commentAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            // Slot 1 is marked on every comment page, the first and the later ones alike.
            loadController.markArrived(1);
            break;
        case SHARE:
            // The reply's address replaces shareUrl. Target -1 opens the share menu, any other
            // target shares at once, and the return skips the done toast.
            shareUrl = response.getBody().get("url").getAsString();
            if (shareTarget < 0) {
                new ShareMenuDialog(this, this, "16").showBottom();
            } else {
                loadData(shareTarget);
            }
            return;
        case DELETE:
            setResult(RESULT_OK);
            finish();
            break;
        case SUBSCRIBE:
            // Only state 1 marks membership. Any other state leaves subscribeFlag as it was.
            if (response.getBody().get("state").getAsInt() == 1) {
                subscribeFlag = "1";
            }
            break;
        default:
            break;
        }
        // Info and comment loads stay silent. Every other success shows the done toast, even after
        // a delete has called finish().
        if (request.getRequestId() != INFO && request.getRequestId() != COMMENTS && request.getRequestId() != MORE_COMMENTS) {
            Toast.makeText(this, R.string.detail_done, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        if (webView == null) {
            return;
        }
        HttpError error = request.getError();
        // Before the first info arrives, an INFO failure turns the page into the retry view. After
        // that, a refresh failure only shows a toast.
        if (request.getRequestId() == INFO && !detailLoaded) {
            loadingView.showNetError();
        } else if (request.getRequestId() == COMMENTS) {
            // A failed first comment page shows retry in the comment area.
            commentLoadingView.showNetError();
        } else {
            // A failed next page turns hasMore back on, so reaching the end can try again.
            if (request.getRequestId() == MORE_COMMENTS) {
                setLoading(true);
            }
            // Network failures get the fixed no-network text. Others show the error's own message.
            Toast.makeText(this, error.getType() == HttpError.TYPE_NETWORK ? getString(R.string.nonetworkerror)
                    : error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** A target picked in the share menu (the ids of ShareTypeLists). */
    @Override
    public void loadData(int index) {
        // shareUrl is both the url and the short url, so before a SHARE reply the page address is
        // what gets shared.
        ShareContent2 content = new ShareContent2(shareTitle, shareUrl, null, shareTitle, shareImage);
        content.setShortUrl(shareUrl);
        content.setKeyword(keyword);
        content.setSrpId(srpId);
        content.setContent(shareTitle);
        switch (index) {
        case 0:
            // Target 0 opens an SmsDialog whose confirm goes to DetailActivityRecommendConfirm.
            new SmsDialog(this, new DetailActivityRecommendConfirm(this), AppRouter.shareHost, 0).showDialog();
            break;
        case 8:
            // For target 8, a user on a free trial first sees the disclaimer, and the share goes
            // on only after assent. Other users go straight to the SMS dialog.
            if (UserManager.getInstance().getUser().freeTrial()) {
                new AlertDialog.Builder(this).setMessage(R.string.share_mianshen)
                        .setPositiveButton(R.string.alert_assent, new DetailActivityShareDisclaimerConfirm(this, content))
                        .setNegativeButton(R.string.alert_cancel, null).show();
            } else {
                shareContent(this, content);
            }
            break;
        default:
            // Target 9 needs sign-in. Every other target goes to shareTo, which does nothing for
            // numbers it has no case for.
            if (index != 9 || checkLogin()) {
                shareTo(this, index, content, interestId);
            }
            break;
        }
    }

    /** A comment action the server refused: the result dialog tells why. */
    @Override
    public void onResult(Object message) {
        // Any message is shown through String.valueOf. The close, go and refresh buttons each have
        // their own listener.
        View view = getLayoutInflater().inflate(R.layout.circle_detail_result, null);
        ((TextView) view.findViewById(R.id.result_message)).setText(String.valueOf(message));
        view.findViewById(R.id.result_close).setOnClickListener(new DetailActivityResultCloseClick(this));
        view.findViewById(R.id.result_go).setOnClickListener(new DetailActivityResultGoClick(this));
        view.findViewById(R.id.result_refresh).setOnClickListener(new DetailActivityResultRefreshClick(this));
        resultDialog = showAlert(this, view, Gravity.CENTER);
    }

    /** The sign-in dialog's positive button. */
    void onPositiveClick() {
        com.souyue.platform.utils.ActivityLauncher.openLogin(this, true);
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

    void selectBigFont() {
        // Only marks the choice in the settings dialog. The page's font changes through
        // applyFontSize.
        selectFont(menuDialog, R.id.settings_font_big);
    }

    void selectMiddleFont() {
        selectFont(menuDialog, R.id.settings_font_middle);
    }

    void dismissPopup() {
        // menuDialog keeps the last settings dialog opened, so this closes that one, if any.
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
    }

    /** Loads the page again with the post's data; refresh keeps the page shown and loads the data only. */
    void loadPage(boolean refresh) {
        // A full load marks loadSuccess, shows the loading view and reloads the web page. A
        // refresh skips these. Both then ask for info, whose reply reloads the comments.
        if (!refresh) {
            loadSuccess = true;
            loadingView.showLoading();
            webView.loadUrl(detailUrl.toString());
        }
        requestInfo();
    }

    /** Shows the loading view while the post's data comes. */
    void showLoading() {
        // Like a full loadPage without reloading the web page.
        loadSuccess = true;
        loadingView.showLoading();
        requestInfo();
    }

    void clearComments() {
        commentAdapter.clear();
        // The footer goes with the rows, so an empty list never shows the next-page footer.
        commentListView.removeFooterView(footerView);
    }

    /** The first page of comments, or the page after the last shown. */
    void loadComments(boolean more) {
        // Both kinds use the same comments action and page key. For a next page the request
        // carries last_id, the id of the last row: rows ending with id 311 send last_id=311.
        DetailRequest request = new DetailRequest(more ? MORE_COMMENTS : COMMENTS, this, "comments", blogId, contentBuilder.toString());
        // A next-page request with no rows yet is sent without last_id and shows the comment
        // loading view. Its failure still only toasts, because its id is MORE_COMMENTS.
        if (more && commentAdapter.getCount() > 0) {
            request.addParams("last_id", String.valueOf(commentAdapter.getItem(commentAdapter.getCount() - 1).getId()));
        } else {
            commentLoadingView.startLoading();
        }
        httpManager.addRequest(request);
    }

    /** Whether scrolling to the end may load the next page (off while one is on its way). */
    void setLoading(boolean enabled) {
        hasMore = enabled;
    }

    /** Brings the comments to the top of the list, offset by y pixels. */
    void scrollToTop(int y) {
        // The selection at the header count is the first comment row, placed y pixels below the
        // list's top.
        commentListView.setSelectionFromTop(commentListView.getHeaderViewsCount(), y);
    }

    /** Recommends the post or page to the other readers. */
    void shareToWangyouTuiJian() {
        // Sends mode 0 with an empty title. shareContentNoDialog sends mode 1 with the content's
        // title.
        httpManager.send(SEND, UserManager.getInstance().getToken(), 0, "", targetKeyword, targetId, this);
    }

    int getHeight(List<String> heights) {
        // Sums the strings as base-10 ints: "120" and "80" give 200, and an empty list gives 0. A
        // non-numeric entry throws NumberFormatException.
        int height = 0;
        for (String value : heights) {
            height += Integer.parseInt(value);
        }
        return height;
    }

    /** The page's own redirects stay in it; links tapped once it settled open in a new screen. */
    void customShouldOverrideUrlLoading(String url) {
        if (loadStatus) {
            Navigator.openWebPage(this, url, "detail", 0);
        } else {
            webView.loadUrl(url);
        }
    }

    static void applyFontSize(DetailActivity activity) {
        // Calls the page's own changeFontSize with NetConfig's size, so the loaded page must
        // define that function.
        activity.webView.loadUrl("javascript:changeFontSize(" + NetConfig.getFontSize() + ")");
    }

    static void updateFontSize(DetailActivity activity) {
        // Marks small in the settings dialog, then applies whatever size NetConfig now holds.
        selectFont(activity.menuDialog, R.id.settings_font_small);
        applyFontSize(activity);
    }

    static void reportPost(DetailActivity activity) {
        // Without sign-in, the sign-in dialog appears instead of the report choices.
        if (activity.checkLogin()) {
            View view = activity.getLayoutInflater().inflate(R.layout.circle_detail_report, null);
            view.findViewById(R.id.report_post).setOnClickListener(new DetailActivityReportPostClick(activity));
            view.findViewById(R.id.report_cancel).setOnClickListener(new DetailActivityReportCancelClick(activity));
            activity.reportDialog = showAlert(activity, view, Gravity.BOTTOM);
        }
    }

    static void reportPostWithType(DetailActivity activity, long blogId, String token, int type) {
        // The report goes out with the page key and the type as text, under the blogId passed in.
        DetailRequest request = new DetailRequest(REPORT, activity, "report", blogId, activity.contentBuilder.toString());
        request.addParams("type", String.valueOf(type));
        activity.httpManager.addRequest(request);
    }

    static void favoritePost(DetailActivity activity) {
        // Asks for the opposite of the current state. isFavorite changes only through
        // updateFavorite.
        activity.actionHelper.favorite(activity.blogId, activity.contentBuilder.toString(), !activity.isFavorite,
                new DetailActivityFavoriteResult(activity));
    }

    static void updateFavorite(DetailActivity activity) {
        // Flips state and label without reading the server, so each call must match one successful
        // toggle.
        activity.isFavorite = !activity.isFavorite;
        activity.favoriteView.setText(activity.isFavorite ? R.string.detail_unfavorite : R.string.detail_favorite);
    }

    /** Loads the post's data and comments again, keeping the page. */
    static void refreshPost(DetailActivity activity) {
        activity.loadPage(true);
    }

    /** Deletes the comment picked by the long press; its row goes at once. */
    static void deleteItem(DetailActivity activity) {
        // The row leaves the list before the server answers. The callback gets the same comment
        // the long press picked.
        activity.commentAdapter.remove(activity.selectedComment);
        activity.actionHelper.delete(activity.blogId, activity.contentBuilder.toString(), activity.selectedComment,
                new DetailActivityCommentDeleted(activity));
    }

    /** Shows the next-page footer while more comments wait, and redraws the rows. */
    static void refreshList(DetailActivity activity, boolean showFooter) {
        // The footer is always removed first, so it is never added twice. It is added as not
        // selectable.
        activity.commentListView.removeFooterView(activity.footerView);
        if (showFooter && activity.hasMore) {
            activity.commentListView.addFooterView(activity.footerView, null, false);
        }
        activity.commentAdapter.notifyDataSetChanged();
    }

    /** Asks the server for the post's share address, then opens the share menu. */
    static void sharePost(DetailActivity activity, long blogId, String token) {
        // Target -1 makes the SHARE reply open the share menu.
        requestShare(activity, -1);
    }

    static void shareToFriend(DetailActivity activity, long blogId, String token) {
        // Target 9 sends to friends once the address arrives. loadData checks sign-in then.
        requestShare(activity, 9);
    }

    static void shareToWeibo(DetailActivity activity, long blogId, String token) {
        // Target 1 shares through WeiboShareHelper once the address arrives.
        requestShare(activity, 1);
    }

    /** Asks to share with the site's readers (ShareType 搜悦网友). */
    static void shareContent(DetailActivity activity, ShareContent2 content) {
        // The content travels with the confirm listener, which does the sending.
        new SmsDialog(activity, new DetailActivityWebFriendShareConfirm(activity, content), AppRouter.shareHost, 1).showDialog();
    }

    static void shareContentNoDialog(DetailActivity activity, ShareContent2 content) {
        // Mode 1 with the content's title, naming the same target keyword and id as the mode 0
        // recommendation.
        activity.httpManager.send(SEND, UserManager.getInstance().getToken(), 1, content.getTitle(), activity.targetKeyword,
                activity.targetId, activity);
    }

    /** Deletes the post itself; the page closes with RESULT_OK once it is gone. */
    static void deleteReply(DetailActivity activity, long blogId, String token) {
        // The page key is empty, so the post is named by blogId alone.
        activity.httpManager.addRequest(new DetailRequest(DELETE, activity, "delete", blogId, ""));
    }

    /** The owner's operations on the post: 1 essence, 2 on top, 1000 recommended. */
    static void operatePost(DetailActivity activity, long postId, String token, int type) {
        // Uses the postId passed in. onCreate sets the activity's postId equal to blogId.
        DetailRequest request = new DetailRequest(OPERATE, activity, "operate", postId, "");
        request.addParams("type", String.valueOf(type));
        activity.httpManager.addRequest(request);
    }

    static boolean isAutoMode(Activity activity) {
        // A missing setting reads as 0, so it counts as manual.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    static void stopAutoMode(Activity activity) {
        // Changes the device-wide brightness mode, not only this window's.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /** Shares the content with a target of the share menu that needs no dialog of the page's own. */
    static void shareTo(Activity activity, int index, ShareContent2 content, long interestId) {
        // The numbers are share menu ids. 2 and 3 both go to ShareManager, with 3 passing true.
        switch (index) {
        case 1:
            WeiboShareHelper.shareToWeibo(activity, content);
            break;
        case 2:
        case 3:
            ShareManager.getInstance().share(content, index == 3);
            break;
        case 9:
            IMShareActivity.startSYIMFriendAct(activity, new ImShareNews(content.getKeyword(), content.getSrpId(),
                    content.getTitle(), content.getUrl(), content.getTitle()));
            break;
        case 10:
            // The circle share is rebuilt as a ShareContent of text type 1, carrying the news url.
            ShareContent circleContent = new ShareContent();
            circleContent.setTitle(content.getTitle());
            circleContent.setKeyword(content.getKeyword());
            circleContent.setSrpId(content.getSrpId());
            circleContent.setNewsUrl(content.getUrl());
            circleContent.setTextType(1);
            ActivityLauncher.shareToCircle(activity, circleContent, interestId);
            break;
        case 11:
            ShareDialog.getInstance().share(activity, content);
            break;
        case 12:
            XSSender.getInstance().share(activity, content);
            break;
        default:
            break;
        }
    }

    static void subscribe(DetailActivity activity, String token, String interestId, String tag) {
        SubscribeRequest request = new SubscribeRequest(SUBSCRIBE, activity);
        request.setParams(token, interestId, tag);
        activity.httpManager.addRequest(request);
    }

    /** Marks the font size picked in the reading settings' dialog, if it is open. */
    static void selectFont(Dialog dialog, int id) {
        // Exactly one of the three font views ends up selected. An id not among them clears all
        // three, and a null dialog does nothing.
        if (dialog != null) {
            int[] fonts = {R.id.settings_font_small, R.id.settings_font_middle, R.id.settings_font_big};
            for (int font : fonts) {
                dialog.findViewById(font).setSelected(font == id);
            }
        }
    }

    /** Shows the reading settings at the bottom, with the kept brightness and font size. */
    static Dialog showSettings(Activity activity, View view, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.settings_brightness);
        int brightness = BrightnessUtils.getBrightness(activity);
        // The bar starts at the kept brightness, or else at the system brightness, using 128 when
        // that setting is missing.
        seekBar.setProgress(brightness >= 0 ? brightness
                : Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128));
        seekBar.setOnSeekBarChangeListener(listener);
        Dialog dialog = showAlert(activity, view, Gravity.BOTTOM);
        PrefsUtil.load();
        float size = PrefsUtil.getFontSize(activity);
        // 17 is the middle size: 15 selects small, 17 middle and 20 big.
        selectFont(dialog, size < 17f ? R.id.settings_font_small : size > 17f ? R.id.settings_font_big : R.id.settings_font_middle);
        return dialog;
    }

    /** Shows the view in a dialog along the gravity's edge, as wide as the screen. */
    public static Dialog showAlert(Activity activity, View view, int gravity) {
        Dialog dialog = new Dialog(activity);
        // Android requires the title feature to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // The layout is set on the window after the content, full width and as tall as the
        // content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /** Signed in, or the sign-in dialog is shown. */
    private boolean checkLogin() {
        // Returns false once the prompt is shown. The caller's action is dropped, not queued for
        // after sign-in.
        if (LoginChecker.isLoggedIn()) {
            return true;
        }
        new AlertDialog.Builder(this).setMessage(R.string.detail_sign_in)
                .setPositiveButton(android.R.string.ok, new DetailActivityLoginConfirm(this))
                .setNegativeButton(android.R.string.cancel, null).show();
        return false;
    }

    private void openReply(String replyName) {
        // The bottom bar hides while the reply box is open. replyName is null from the comment
        // button and a commenter's nickname from a tapped row.
        bottomBar.setVisibility(View.GONE);
        actionHelper.open(blogId, contentBuilder.toString(), detailUrl.toString(), replyName, new DetailActivityReplyResult(this));
    }

    private static void requestShare(DetailActivity activity, int target) {
        // The target is set before the request is sent. A second request before the first reply
        // replaces it.
        activity.shareTarget = target;
        activity.httpManager.addRequest(new DetailRequest(SHARE, activity, "share", activity.blogId, activity.contentBuilder.toString()));
    }

    private void requestInfo() {
        // Asks for info by blogId and page key. The reply goes to showInfo.
        httpManager.addRequest(new DetailRequest(INFO, this, "info", blogId, contentBuilder.toString()));
    }

    private void showInfo(JsonObject info) {
        // detailLoaded is set first, so a later INFO failure only shows a toast.
        detailLoaded = true;
        postContent = new Gson().fromJson(info, Posts.class);
        // Circle fields are read only for a post. Each key must be present and non-null, or the
        // getAs call throws.
        if (isCollection == 1) {
            srpId = info.get("srp_id").getAsString();
            keyword = targetKeyword = info.get("keyword").getAsString();
            circleName = info.get("circle_name").getAsString();
            circleLogo = info.get("circle_logo").getAsString();
            shareTitle = info.get("title").getAsString();
            shareImage = info.get("image").getAsString();
            interestId = info.get("interest_id").getAsLong();
            postEditType = info.get("edit_type").getAsInt();
            subscribeType = info.get("subscribe_type").getAsInt();
            navigationType = info.get("navigation_type").getAsInt();
            navigationBars = Arrays.asList(new Gson().fromJson(info.get("nav"), NavigationBar[].class));
            List<String> titles = new ArrayList<String>();
            // Tab titles follow the order of nav, so tab i stands for navigationBars.get(i).
            for (NavigationBar bar : navigationBars) {
                titles.add(bar.title());
            }
            indicator.setTabs(titles);
            indicator.setVisibility(View.VISIBLE);
            titleView.setText(circleName);
        }
        // These keys are read for posts and news alike.
        isOwner = info.get("is_owner").getAsBoolean();
        isFavorite = info.get("is_favorite").getAsBoolean();
        subscribeFlag = info.get("subscribe_flag").getAsString();
        favoriteView.setText(isFavorite ? R.string.detail_unfavorite : R.string.detail_favorite);
        commentCountView.setText(String.valueOf(info.get("comment_count").getAsInt()));
        loadController.markArrived(0);
        // Comments start over: the old rows and footer go before page one is asked for.
        clearComments();
        loadComments(false);
    }

    private void showMoreDialog() {
        View view = getLayoutInflater().inflate(R.layout.circle_detail_more, null);
        view.findViewById(R.id.more_edit).setOnClickListener(new DetailActivityEditClick(this));
        view.findViewById(R.id.more_report).setOnClickListener(new DetailActivityReportClick(this));
        view.findViewById(R.id.more_favorite).setOnClickListener(new DetailActivityFavoriteClick(this));
        view.findViewById(R.id.more_share).setOnClickListener(new DetailActivityShareClick(this));
        view.findViewById(R.id.more_friend).setOnClickListener(new DetailActivityFriendShareClick(this));
        view.findViewById(R.id.more_weibo).setOnClickListener(new DetailActivityWeiboShareClick(this));
        view.findViewById(R.id.more_log).setOnClickListener(new DetailActivityLogClick(this));
        view.findViewById(R.id.more_dislike).setOnClickListener(new ReportClickListener(this));
        view.findViewById(R.id.more_send).setOnClickListener(new SendClickListener(this));
        view.findViewById(R.id.more_close).setOnClickListener(new CloseDialogClickListener(this));
        view.findViewById(R.id.more_operate).setOnClickListener(this);
        view.findViewById(R.id.more_delete).setOnClickListener(this);
        // Operate and delete appear only for the post's owner.
        view.findViewById(R.id.more_operate).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.more_delete).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        moreDialog = showAlert(this, view, Gravity.BOTTOM);
    }

    private void showSettingsDialog() {
        View view = getLayoutInflater().inflate(R.layout.circle_detail_settings, null);
        imageSwitchView = (ImageView) view.findViewById(R.id.settings_image_switch);
        // The switch icon shows the image setting kept in PrefsUtil.
        imageSwitchView.setImageResource(PrefsUtil.isImageSwitchOn(this) ? R.drawable.detail_switch_open : R.drawable.detail_switch_close);
        imageSwitchView.setOnClickListener(new DetailActivityImageSwitchClick(this));
        view.findViewById(R.id.settings_font_small).setOnClickListener(new FontSizeSmallClickListener(this));
        view.findViewById(R.id.settings_font_middle).setOnClickListener(new DetailActivityFontMiddleClick(this));
        view.findViewById(R.id.settings_font_big).setOnClickListener(new DetailActivityFontBigClick(this));
        view.findViewById(R.id.settings_cancel).setOnClickListener(new CancelDialogClickListener(this));
        // menuDialog keeps this dialog, so selectFont calls and dismissPopup reach it later.
        menuDialog = showSettings(this, view, new BrightnessSeekBarListener(this));
    }
}
