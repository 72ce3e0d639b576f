/*
 * Drives the "MY" tab of MainActivity under Robolectric against a local TestServer, and checks the
 * header, the menu the server builds and where each row leads. openMineTab starts the activity,
 * switches the tab host, runs the queued fragment work and main-looper tasks, then settles the
 * server, so a test must sign in before it opens the tab. The list helpers read the fragment's
 * ListView. storedUser edits the server's JSON store, so a test can change server data before the
 * app asks for it. The background tests play back the camera, gallery and crop results by hand
 * through the activity's shadow.
 */
package com.veldania.souyue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.souyue.business.activity.MineInfoActivity;
import com.souyue.platform.activity.DiscoverActivity;
import com.souyue.platform.activity.LoginActivity;
import com.souyue.platform.activity.Mine_ItemActivity_souyue;
import com.souyue.platform.activity.SettingActivity;
import com.tuita.sdk.AppNameUtil;
import com.veldania.souyue.GreenChina.MyAccountActivity;
import com.veldania.souyue.GreenChina.TemplateWebActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.activity.Mine_ReadActivity;
import com.veldania.souyue.activity.TouchGalleryActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.circle.activity.PersonalCenterActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.module.TouchGallerySerializable;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.ydypt.activity.My_PurseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Returned by TestServer.start() and kept only so storedUser can reach the server's JSON
     * store.
     */
    private ReplacementServer server;
    private MainActivity activity;
    /**
     * Set by openMineTab. Every list helper reads through it, so they fail until the tab has been
     * opened.
     */
    private MineFragment mine;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** Starts the main screen and shows its "MY" tab. */
    private void openMineTab() {
        // setupActivity takes the activity through create, start and resume, so the tab host
        // exists before the tab is switched.
        activity = Robolectric.setupActivity(MainActivity.class);
        ((MyFragmentTabHost) activity.findViewById(R.id.tab_host)).setCurrentTabByTag("MY");
        // Switching the tab only queues the fragment transaction. If it is not run here,
        // findFragmentByTag below finds no fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Advances the paused main looper by 200 ms of virtual time, so tasks posted or delayed by
        // the tab switch run before the server settles.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestServer.settle();
        mine = (MineFragment) activity.getSupportFragmentManager().findFragmentByTag("MY");
    }

    private ListView list() {
        // The header and the menu rows live in one ListView, so header views such as mine_head_txt
        // are also found through it.
        return (ListView) mine.getView().findViewById(R.id.mine_listview);
    }

    private String text(int id) {
        return ((TextView) list().findViewById(id)).getText().toString();
    }

    /** Taps the menu row with this title; returns the intent it started. */
    private Intent tapRow(String title) {
        ListView list = list();
        // Starts at 1 because position 0 is the header, which is also why the count checks read 1
        // + n. getView with a null convert view builds each row afresh, so rows that are off
        // screen are still found.
        for (int position = 1; position < list.getAdapter().getCount(); position++) {
            TextView row = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.mine_item_title);
            if (title.equals(row.getText().toString())) {
                // Passes the position again as the row id. The click goes through the list's item
                // listener, as a real tap would.
                list.performItemClick(row, position, position);
                // Returns null when the tap started nothing, as with the 推荐好友 row.
                // getNextStartedActivity takes the intent off the shadow's queue, so each call
                // sees only its own tap.
                return Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }
        // Reached when no row from 1 to count-1 has exactly this title, for example a row the
        // server did not send for this user.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theMineTabShowsTheUserAndTheMenuTheServerComputedForThem() {
        TestServer.signIn("zhangsan", "123456");
        openMineTab();
        assertEquals("张三", text(R.id.mine_head_txt));
        // no picture of their own: the default head
        ImageView head = (ImageView) list().findViewById(R.id.mine_head_img);
        assertEquals(R.drawable.mine_head_defaultimg, Shadows.shadowOf(head.getDrawable()).getCreatedFromResId());
        // The header plus 24 rows for zhangsan, and 23 for lisi below, so the menu depends on who
        // is signed in.
        assertEquals(1 + 24, list().getAdapter().getCount());
        // The fetched menu is also cached in prefs under MINE_JSON. 我的活动 is one of zhangsan's
        // rows.
        assertTrue(PrefsUtil.getString("MINE_JSON", "").contains("我的活动"));

        // Signing in again and reopening builds a new activity, so the checks that follow see
        // lisi's header and menu.
        TestServer.signIn("lisi", "abcdef");
        openMineTab();
        assertEquals("李四", text(R.id.mine_head_txt));
        assertEquals(1 + 23, list().getAdapter().getCount());
    }

    @Test
    public void signedOutTheHeaderAndTheUserItemsOpenTheSignIn() {
        openMineTab();
        assertEquals("立即登录", text(R.id.mine_head_txt));
        ImageView background = (ImageView) list().findViewById(R.id.img_mine_bg);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.mine_head_unLogin_background),
                ((ColorDrawable) background.getDrawable()).getColor());
        // The header tap's intent is taken before the row tap's, because started intents come off
        // the queue in order.
        list().findViewById(R.id.mine_head_layout).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // When signed in, 个人信息 opens Mine_ItemActivity_souyue (next test). Signed out, the same
        // row leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), tapRow("个人信息").getComponent().getClassName());
    }

    @Test
    public void eachMenuItemOpensWhatItsCategorySays() {
        TestServer.signIn("zhangsan", "123456");
        openMineTab();
        assertEquals(Mine_ItemActivity_souyue.class.getName(), tapRow("个人信息").getComponent().getClassName());
        Intent person = tapRow("个人主页");
        assertEquals(PersonalCenterActivity.class.getName(), person.getComponent().getClassName());
        // 1001 is zhangsan's user id, the same id that the activity and invite URLs carry.
        assertEquals(1001, ((PersonPageParam) person.getSerializableExtra(PersonalCenterActivity.EXTRA_PARAM)).getViewerUid());
        Intent security = tapRow("账户安全");
        assertEquals(WebSrcViewActivity.class.getName(), security.getComponent().getClassName());
        assertEquals(UrlConfig.SecurityCenter, security.getStringExtra("source_url"));
        assertEquals(UrlConfig.HOST + "h5/activities?from=mine&userId=1001", tapRow("我的活动").getStringExtra("source_url"));
        assertEquals(Mine_ReadActivity.class.getName(), tapRow("阅读").getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tapRow("设置").getComponent().getClassName());
    }

    @Test
    public void signedInTheHeaderShowsTheUsersPictureFullScreen() {
        // Edited before sign-in so that the user record the app receives includes bigImage. Index
        // 0 is zhangsan's record, as the upload test shows by its u1001 file name.
        storedUser(0).addProperty("bigImage", UrlConfig.HOST + "files/big-1001.jpg");
        TestServer.signIn("zhangsan", "123456");
        openMineTab();
        // When signed in, the same header tap that opened LoginActivity while signed out opens the
        // gallery with the single big image.
        list().findViewById(R.id.mine_head_layout).performClick();
        Intent gallery = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TouchGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList(UrlConfig.HOST + "files/big-1001.jpg"),
                ((TouchGallerySerializable) gallery.getSerializableExtra("touchGalleryItems")).getItems());
    }

    @Test
    public void theOtherMenuCategoriesOpenTheirTargets() {
        TestServer.signIn("zhangsan", "123456");
        openMineTab();
        // The app name is added as pfAppName to the three wallet URLs checked below.
        String app = "?pfAppName=" + AppNameUtil.getAppName(activity);
        assertEquals(MineInfoActivity.class.getName(), tapRow("商脉信息").getComponent().getClassName());
        Intent purse = tapRow("新钱包");
        assertEquals(My_PurseActivity.class.getName(), purse.getComponent().getClassName());
        // The wallet rows share one target and differ only by the title extra, which repeats the
        // row's title.
        assertEquals("新钱包", purse.getStringExtra("title"));
        assertEquals("我的钱包", tapRow("我的钱包").getStringExtra("title"));
        assertEquals("中搜币钱包", tapRow("中搜币钱包").getStringExtra("title"));
        assertEquals(DiscoverActivity.class.getName(), tapRow("发现").getComponent().getClassName());
        assertEquals(UrlConfig.HOST + "h5/help?from=mine&yunyue=close", tapRow("帮助中心").getStringExtra("source_url"));
        assertEquals(UrlConfig.stbWalletUrl + app, tapRow("搜豆钱包").getStringExtra("source_url"));
        assertEquals(UrlConfig.transactionHistory + app, tapRow("交易记录").getStringExtra("source_url"));
        assertEquals(UrlConfig.ResolutionCenter + app, tapRow("纠纷处理").getStringExtra("source_url"));
        assertEquals(MyAccountActivity.class.getName(), tapRow("我的余额").getComponent().getClassName());
        Intent project = tapRow("我的项目");
        assertEquals(TemplateWebActivity.class.getName(), project.getComponent().getClassName());
        assertEquals(UrlConfig.HOST + "h5/projects", project.getStringExtra("source_url"));
        // The lottery row opens a web page marked page_type nohead.
        Intent noHead = tapRow("抽奖");
        assertEquals(UrlConfig.HOST + "h5/lottery?from=mine&yunyue=close", noHead.getStringExtra("source_url"));
        assertEquals("nohead", noHead.getStringExtra("page_type"));
        Intent signIn = tapRow("每日签到");
        assertEquals(UrlConfig.signIn, signIn.getStringExtra("source_url"));
        assertEquals("每日签到", signIn.getStringExtra("web_title"));
        // Built from plat_type 11, user id 1001 and new_app 1, not taken from a UrlConfig
        // constant.
        assertEquals(UrlConfig.HOST + "h5/invite?plat_type=11&userid=1001&new_app=1", tapRow("邀请好友").getStringExtra("source_url"));
        assertEquals(2, tapRow("我的帖子").getIntExtra("kind", 0));
        // Recommending friends has no screen in this build: it only logs.
        assertNull(tapRow("推荐好友"));
        // The last Navigator line is the one logged by the tap just made, because it is read
        // straight after that tap.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Navigator");
        assertEquals("no recommend screen in this build", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void theCameraPictureGoesToTheCrop() {
        TestServer.signIn("zhangsan", "123456");
        openMineTab();
        // Both permissions are granted first so the click does not stop at a permission request
        // and the capture intent gets started.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list().findViewById(R.id.img_mine_bg).performClick();
        // Item 0 of the picker dialog is the camera. Item 1, the gallery, is used in
        // pickAndCropBackground.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is a content URI from the app's FileProvider authority.
        assertEquals("com.veldania.souyue.fileprovider", photo.getAuthority());
        // The camera returns no data intent because the photo was written to EXTRA_OUTPUT. The
        // crop must then take that same URI, as the last assertion checks.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
    }

    /** Picks a picture from the gallery and crops it, as the system apps would answer. */
    private void pickAndCropBackground() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list().findViewById(R.id.img_mine_bg).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Shadows.shadowOf(picker).clickOnItem(1);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers as the gallery would, with the content URI of the chosen picture.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output is a file path, so the test writes the cropped picture itself: a 300 by
        // 300 JPEG at quality 90, which gives the upload real bytes.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(cropped);
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // An empty result intent, so the fragment has to read the picture from the output file
        // rather than from the result.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Lets the upload request and its answer finish, so callers can check the server store and
        // the UI.
        TestServer.settle();
    }

    private JsonObject storedUser(int index) {
        // Returns the live JsonObject inside the store, so addProperty on it changes what the
        // server serves afterwards.
        return server.getStore().getAsJsonArray("users").get(index).getAsJsonObject();
    }

    @Test
    public void aNewBackgroundIsUploadedKeptForTheUserAndShown() throws Exception {
        TestServer.signIn("zhangsan", "123456");
        openMineTab();
        pickAndCropBackground();
        String url = storedUser(0).get("bgUrl").getAsString();
        // The server names the file after the user (u1001-) under its files path and also records
        // it in the store's files object.
        assertTrue(url.startsWith(UrlConfig.HOST + "files/u1001-"));
        assertTrue(server.getStore().getAsJsonObject("files").size() > 0);
        assertEquals(url, UserManager.getInstance().getUser().bgUrl());
        assertTrue(((ImageView) list().findViewById(R.id.img_mine_bg)).getDrawable() instanceof BitmapDrawable);
        assertEquals("上传图片成功", ShadowToast.getTextOfLatestToast());
        // The progress dialog shown during the upload must be closed once the upload succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Another visit takes the background the server keeps for the user.
        User user = UserManager.getInstance().getUser();
        // Clearing the local copy shows that the next visit restores bgUrl from the server, not
        // from the saved user.
        user.setBgUrl("");
        UserManager.getInstance().saveUser(user);
        openMineTab();
        assertEquals(url, UserManager.getInstance().getUser().bgUrl());
    }

    @Test
    public void aRefusedUploadClosesTheProgressAndChangesNothing() throws Exception {
        TestServer.signIn("zhangsan", "123456");
        openMineTab();
        // Once the stored id is no longer 1001, the server record no longer matches the signed-in
        // user, and the test expects the upload to be refused.
        storedUser(0).addProperty("userId", 9999);
        pickAndCropBackground();
        // Even when the upload is refused, the progress dialog must close, and neither the server
        // nor the local user may gain a bgUrl.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("上传图片成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", storedUser(0).get("bgUrl").getAsString());
        assertEquals("", UserManager.getInstance().getUser().bgUrl());
    }
}
