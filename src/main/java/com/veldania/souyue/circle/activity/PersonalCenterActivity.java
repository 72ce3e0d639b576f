/*
 * Builds a user's personal page from two requests sent together: the info and the first page of
 * posts. The page's state lives in package-visible fields and static helpers used by the
 * PersonalCenterActivity* listener classes. onCreate wires the views, calls reset to lock touches
 * and sends both requests. onHttpResponse and onHttpError mark each side answered and call loaded,
 * which releases the lock only after both have answered. A third request uploads a gallery picture
 * as the header background.
 */
package com.veldania.souyue.circle.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.model.PCPost;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.view.ActionMenuDialog;
import com.veldania.souyue.circle.view.LinearLayoutForListView;
import com.veldania.souyue.circle.view.OverScrollView;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.module.InterestBean;
import com.veldania.souyue.module.SubscribeItem;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.ui.LoadingView;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.ydypt.utils.BitmapProcessor;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import http.HttpRequest;
import request.PersonRequest;

/**
 * A user's personal page: the header with the user's info (its picture tints the bars), the
 * counts of follows, fans and circles, the subscriptions, interests and posts (pull past rest to
 * refresh, scroll to the bottom for more), the IM bar and menu for a friend. Its handlers are the
 * PersonalCenterActivity* classes beside it; while the page reloads the touch lock holds them.
 */
public class PersonalCenterActivity extends BaseActivity implements DialogInterface.OnClickListener {
    public static final String EXTRA_PARAM = "param";
    /**
     * Request ids given to PersonRequest and read back with getRequestId. Any reply whose id is
     * neither INFO nor POSTS is handled as the background upload.
     */
    private static final int INFO = 1;
    private static final int POSTS = 2;
    private static final int BACKGROUND = 3;
    /**
     * Request code for the picker. It has the same value 2 as POSTS, but the two are compared in
     * different callbacks, so they never meet.
     */
    private static final int PICK = 2;

    /**
     * A single object read through the activity's touchLock field. locked is true from reset until
     * loaded sees both replies.
     */
    static final class TouchLock {
        public boolean locked;
    }

    /** The posts shown; the next page starts after getLastId(). */
    static final class PostAdapter extends BaseAdapter {
        private final List<PCPost> posts = new ArrayList<PCPost>();
        private final LayoutInflater inflater;

        PostAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * first clears the list before appending, so page 1 replaces the shown posts and later
         * pages extend them.
         */
        void add(List<PCPost> page, boolean first) {
            if (first) {
                posts.clear();
            }
            posts.addAll(page);
        }

        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public Object getItem(int position) {
            return posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return posts.get(position).getBlog_id();
        }

        public long getLastId() {
            // 0 for an empty list, which is the same lastId that onCreate sends with the first
            // page.
            return posts.isEmpty() ? 0 : posts.get(posts.size() - 1).getBlog_id();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A row is inflated only when none is recycled. Both lines are set every time, so a
            // reused row never keeps old text.
            if (view == null) {
                view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(posts.get(position).getTitle());
            ((TextView) view.findViewById(android.R.id.text2)).setText(posts.get(position).getBrief());
            return view;
        }
    }

    final TouchLock touchLock = new TouchLock();
    PersonPageParam params;
    User user;
    Context appContext;
    ImageView headImage;
    Drawable defaultHeadDrawable;
    OverScrollView scrollView;
    View titleBar;
    View floatLeftView;
    View floatRightView;
    View titleImView;
    View imBar;
    View loadingLayout;
    View footerProgress;
    ImageView loadingImage;
    Animation loadingAnimation;
    TextView nameText;
    TextView titleText;
    TextView footerText;
    TextView followsText;
    TextView fansText;
    TextView circlesText;
    ActionMenuDialog imMenu;
    PostAdapter postAdapter;
    LinearLayoutForListView postList;
    LoadingView loadingView;
    /**
     * 0 on the own page, 1 for a non-friend, 2 for a friend, set in showInfo. The first requests
     * from onCreate go out with the default 0.
     */
    int imStatus;
    /**
     * 1 on the own page and 0 otherwise, fixed in onCreate.
     */
    int infoType;
    int postSource;
    /**
     * The next posts page to ask for. reset sets it to 2 because page 1 is always sent with the
     * reload.
     */
    int pageIndex;
    /**
     * Sent with the background upload and set only through setPickType.
     */
    int pickType;
    boolean isSelf;
    boolean infoLoaded;
    boolean postsLoaded;
    boolean pullReleased;
    boolean postsLoading;
    boolean postsEnded;
    boolean canLoadMore;
    boolean refreshing;
    boolean loadMoreErrorShown;
    boolean infoFailed;
    boolean animating;
    boolean reloading;
    boolean followsDisabled;
    boolean fansDisabled;
    boolean circlesDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_center);
        appContext = getApplicationContext();
        params = (PersonPageParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        user = UserManager.getInstance().getUser();
        // Both the signed-in user and the param extra are dereferenced here, so both must be
        // present when the page opens.
        isSelf = user.userId() == params.getViewerUid();
        infoType = isSelf ? 1 : 0;
        // posts of one circle when the page is opened from a circle
        postSource = params.getInterest_id() > 0 ? 1 : 0;
        scrollView = (OverScrollView) findViewById(R.id.person_scroll);
        headImage = (ImageView) findViewById(R.id.person_head);
        defaultHeadDrawable = getResources().getDrawable(R.drawable.circle_vcard_default_top_bg);
        titleBar = findViewById(R.id.person_title_bar);
        floatLeftView = findViewById(R.id.person_float_back);
        floatRightView = findViewById(R.id.person_float_right);
        titleImView = findViewById(R.id.person_title_im);
        imBar = findViewById(R.id.person_im_bar);
        loadingLayout = findViewById(R.id.person_loading_layout);
        loadingImage = (ImageView) findViewById(R.id.person_loading_image);
        footerProgress = findViewById(R.id.person_footer_progress);
        nameText = (TextView) findViewById(R.id.person_name);
        titleText = (TextView) findViewById(R.id.person_title);
        footerText = (TextView) findViewById(R.id.person_footer_text);
        followsText = (TextView) findViewById(R.id.person_follows);
        fansText = (TextView) findViewById(R.id.person_fans);
        circlesText = (TextView) findViewById(R.id.person_circles);
        postList = (LinearLayoutForListView) findViewById(R.id.person_posts);
        postAdapter = new PostAdapter(this);
        // A full turn about the view's centre taking 800 ms. Its listener gets the start, end and
        // repeat events.
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        loadingAnimation.setDuration(800);
        loadingAnimation.setAnimationListener(new PersonalCenterActivityLoadingAnimation(this));
        imMenu = new ActionMenuDialog(this, R.layout.person_im_menu, new PersonalCenterActivityImMenuClick(this));
        loadingView = new LoadingView(this, findViewById(R.id.ll_data_loading));
        loadingView.setLoadingListener(new PersonalCenterActivityLoader(this));

        // Each listener below is its own class that receives this activity and works on its
        // package-visible fields.
        scrollView.setOnOverScrollListener(new PersonalCenterActivityOverScroll(this));
        scrollView.setOnTouchListener(new PersonalCenterActivityTouchBlocker(this));
        ((GridView) findViewById(R.id.person_subscribes)).setOnItemClickListener(new PersonalCenterActivitySubscribeClick(this));
        ((ListView) findViewById(R.id.person_interests)).setOnItemClickListener(new PersonalCenterActivityInterestClick(this));
        findViewById(R.id.person_float_menu).setOnClickListener(new PersonalCenterActivityFloatMenuClick(this));
        titleImView.setOnClickListener(new PersonalCenterActivityTitleMenuClick(this));
        titleText.setOnClickListener(new PersonalCenterActivityTitleClick(this));
        findViewById(R.id.person_avatar).setOnClickListener(new PersonalCenterActivityAvatarClick(this));
        imBar.setOnClickListener(new PersonalCenterActivityChatClick(this));
        findViewById(R.id.person_add_friend).setOnClickListener(new PersonalCenterActivityAddFriendClick(this));
        floatLeftView.setOnClickListener(new PersonalCenterActivityBackClick(this));
        // The floating back button and the title-bar back button share the same handler class.
        findViewById(R.id.person_title_back).setOnClickListener(new PersonalCenterActivityBackClick(this));
        headImage.setOnClickListener(new PersonalCenterActivityBackgroundClick(this));
        postList.setOnItemClickListener(new PersonalCenterActivityPostClick(this));
        followsText.setOnClickListener(new PersonalCenterActivityFollowsClick(this));
        fansText.setOnClickListener(new PersonalCenterActivityFansClick(this));
        circlesText.setOnClickListener(new PersonalCenterActivityCirclesClick(this));

        // reset has to run before the requests, so the lock is on and both loaded flags are false
        // when the first reply reaches loaded.
        reset();
        loadingView.startLoading();
        loadingImage.startAnimation(loadingAnimation);
        loadPersonInfo(params.getSrp_id(), imStatus, params.getViewerUid(), infoType, params.getComment_id(), user.token());
        // First page: page 1, size 10 and lastId 0, the value getLastId gives for an empty list.
        loadPosts(this, params.getViewerUid(), postSource, params.getInterest_id(), imStatus, 1, 10, 0L);
    }

    /** Before a reload: nothing loaded, back to page 1, touches held until both loads answer. */
    void reset() {
        touchLock.locked = true;
        infoLoaded = false;
        postsLoaded = false;
        pullReleased = false;
        postsEnded = false;
        loadMoreErrorShown = false;
        // Page 1 is the one requested along with the reset, so the next page to load is 2.
        pageIndex = 2;
    }

    void loadPersonInfo(String srpId, int imStatus, long uid, int infoType, long commentId, String token) {
        PersonRequest.send(INFO, this, "info", "srp_id", srpId, "im_status", imStatus, "uid", uid,
                "info_type", infoType, "comment_id", commentId, "token", token);
    }

    /** The pull past rest grows the header (s &lt; 0). */
    void scaleHeader(float s) {
        // The pivot is at the bottom edge, so the header grows upward; for example, s = -0.2 gives
        // scale 1.2, and s = 0 gives scale 1.
        headImage.setPivotY(headImage.getHeight());
        headImage.setScaleX(1 - s);
        headImage.setScaleY(1 - s);
    }

    void setStateBarColor(int color) {
        titleBar.setBackgroundColor(color);
        getWindow().setStatusBarColor(color);
    }

    /** Own page: a new background picture from the gallery. */
    void showPickDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.person_pick_title)
                .setItems(new CharSequence[]{getString(R.string.person_pick_album)}, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only one item is offered, so which is not checked. Any choice opens an image picker
        // under request code PICK.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == PICK && resultCode == RESULT_OK) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the picture in 8192-byte chunks until read returns less than 1, then
                // uploads the whole byte array in one request.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                in.close();
                PersonRequest.upload(BACKGROUND, this, user.token(), pickType, out.toByteArray());
            } catch (IOException e) {
                // A read failure is only printed. No upload is sent, and the header stays as it
                // was.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        // Each branch marks its side answered, and loaded runs at the end, so only the reply that
        // completes the pair releases the lock.
        if (request.getRequestId() == INFO) {
            infoLoaded = true;
            infoFailed = false;
            loadingView.goneLoading();
            showInfo(response.getBody());
        } else if (request.getRequestId() == POSTS) {
            postsLoaded = true;
            postsLoading = false;
            canLoadMore = true;
            // The footer shows the end text when the reply reports no more posts, and is cleared
            // otherwise.
            postsEnded = !response.isHasMore();
            PCPost[] page = new Gson().fromJson(response.getJsonArray(), PCPost[].class);
            // The page parameter is read back as text, so only page "1" clears the shown posts
            // before adding.
            postAdapter.add(Arrays.asList(page), "1".equals(request.getKeyValue("page")));
            // The same adapter is set again after every reply; notifyDataSetChanged is never
            // called.
            postList.setAdapter(postAdapter);
            footerProgress.setVisibility(View.GONE);
            footerText.setText(postsEnded ? getString(R.string.person_posts_end) : "");
        } else {
            // The background upload reply: the new bgUrl is stored on the user and saved before
            // the header reloads.
            user.setBgUrl(response.getBody().get("bgUrl").getAsString());
            UserManager.getInstance().saveUser(user);
            YdyptThemeUtils.loadHeadBackground(headImage, new PersonalCenterActivityBackgroundLoaded(this));
        }
        loaded();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // A failed info load still counts as answered, so the lock can be released. The failure
        // view appears only if no name has ever been shown, so a failed reload keeps the old info.
        if (request.getRequestId() == INFO) {
            infoLoaded = true;
            infoFailed = true;
            if (TextUtils.isEmpty(nameText.getText())) {
                loadingView.loadFail();
            }
        } else if (request.getRequestId() == POSTS) {
            // A failed page keeps the rows already shown and leaves postsEnded and canLoadMore
            // unchanged.
            postsLoaded = true;
            postsLoading = false;
            footerProgress.setVisibility(View.GONE);
            footerText.setText(R.string.person_posts_fail);
        }
        // A failed background upload falls through to this point with no message, and loaded still
        // runs.
        loaded();
    }

    private void loaded() {
        // For example, if the posts reply arrives first, infoLoaded is still false, so touches
        // stay blocked and reloading stays set until the info reply or error comes in.
        if (infoLoaded && postsLoaded) {
            touchLock.locked = false;
            reloading = false;
        }
    }

    private void showInfo(JsonObject info) {
        String name = info.get("name").getAsString();
        nameText.setText(name);
        titleText.setText(isSelf ? name : String.format(getString(R.string.others_info_home), name));
        // The float menu, add-friend button and IM bar below each show for exactly one value of
        // this.
        imStatus = isSelf ? 0 : IMService.getInstance().isFriend(params.getViewerUid()) ? 2 : 1;
        findViewById(R.id.person_float_menu).setVisibility(imStatus == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.person_add_friend).setVisibility(imStatus == 1 ? View.VISIBLE : View.GONE);
        imBar.setVisibility(imStatus == 2 ? View.VISIBLE : View.GONE);
        if (imStatus != 2) {
            // only a friend's page swaps the loading ring for the IM bar when the ring stops
            titleImView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
        }
        int follows = info.get("follows").getAsInt();
        int fans = info.get("fans").getAsInt();
        int circles = info.get("circles").getAsInt();
        followsText.setText(getString(R.string.person_follows) + " " + follows);
        fansText.setText(getString(R.string.person_fans) + " " + fans);
        circlesText.setText(getString(R.string.person_circles) + " " + circles);
        // A zero count sets only its own flag; for example, fans 0 with follows 3 sets
        // fansDisabled alone.
        followsDisabled = follows == 0;
        fansDisabled = fans == 0;
        circlesDisabled = circles == 0;
        Gson gson = new Gson();
        ((GridView) findViewById(R.id.person_subscribes)).setAdapter(new ArrayAdapter<SubscribeItem>(this,
                android.R.layout.simple_list_item_1, gson.fromJson(info.get("subscribes"), SubscribeItem[].class)));
        ((ListView) findViewById(R.id.person_interests)).setAdapter(new ArrayAdapter<InterestBean>(this,
                android.R.layout.simple_list_item_1, gson.fromJson(info.get("interests"), InterestBean[].class)));
        String image = info.get("image").getAsString();
        // An empty image keeps whatever the avatar view already shows.
        if (image.length() > 0) {
            ImageLoader.getInstance().displayImage(image, (ImageView) findViewById(R.id.person_avatar),
                    new PersonalCenterActivityAvatarImageListener(this));
        }
        String background = info.get("bgUrl").getAsString();
        // The own page always loads the themed background and tints at once. Another user's page
        // uses their bgUrl when it is given, and otherwise falls back to the default picture and
        // tints.
        if (isSelf) {
            YdyptThemeUtils.loadHeadBackground(headImage, new PersonalCenterActivityBackgroundLoaded(this));
            tintBars(this);
        } else if (background.length() > 0) {
            ImageLoader.getInstance().displayImage(background, headImage, new PersonalCenterActivityHeadImageListener(this));
        } else {
            headImage.setImageDrawable(defaultHeadDrawable);
            tintBars(this);
        }
    }

    static void close(PersonalCenterActivity activity) {
        activity.finish();
    }

    /** A reload from the title: back to the top. */
    static void startReload(PersonalCenterActivity activity) {
        // reloading stays true until loaded sees both new replies.
        activity.reloading = true;
        activity.scrollView.scrollTo(0, OverScrollView.REST);
    }

    /** The bars take the colour of the header picture. */
    static void tintBars(PersonalCenterActivity activity) {
        // Falls back to the default drawable when the header has none, so a colour is always
        // computed.
        Drawable head = activity.headImage.getDrawable();
        activity.setStateBarColor(BitmapProcessor.getDrawableColor(head != null ? head : activity.defaultHeadDrawable));
    }

    static void setPickType(PersonalCenterActivity activity, int pickType) {
        activity.pickType = pickType;
    }

    /** Loads a page of the user's posts, those after lastId. */
    static void loadPosts(PersonalCenterActivity activity, long uid, int postSource, long interestId,
            int imStatus, int page, int size, long lastId) {
        // The arguments go into the request unchanged. The reply is handled under POSTS, where
        // page 1 replaces the shown list.
        PersonRequest.send(POSTS, activity, "posts", "uid", uid, "post_source", postSource, "interest_id", interestId,
                "im_status", imStatus, "page", page, "size", size, "last_id", lastId);
    }

    /** Pulled past rest (the header grows) or not. */
    static void setPulling(PersonalCenterActivity activity, boolean pulling) {
        activity.refreshing = pulling;
        // Ending a pull resets the header to scale 1 through scaleHeader(0); starting one only
        // sets the flag.
        if (!pulling) {
            activity.scaleHeader(0);
        }
    }

    /**
     * The POSTS reply and POSTS error both set postsLoading back to false.
     */
    static void setPostsLoading(PersonalCenterActivity activity, boolean loading) {
        activity.postsLoading = loading;
    }

    static void setPullReleased(PersonalCenterActivity activity, boolean released) {
        activity.pullReleased = released;
    }
}
