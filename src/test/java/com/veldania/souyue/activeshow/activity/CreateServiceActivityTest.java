/*
 * Opens the organisation home from an intent carrying a long orgid and a string type, against the
 * seeded replacement server. It checks the screen's header, card pages, join and leave button, and
 * links. The open helper builds and settles the screen, while members reads the first
 * organisation's members array straight from the server store, so joining and leaving are checked
 * where the server keeps them.
 */
package com.veldania.souyue.activeshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.veldania.souyue.R;
import com.veldania.souyue.TestServer;
import com.veldania.souyue.activity.TouchGalleryActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.module.TouchGallerySerializable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;

/** The organisation home, opened by its intent (orgid, type). */
@RunWith(RobolectricTestRunner.class)
public class CreateServiceActivityTest {
    /**
     * The store is read and edited during the tests.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private static CreateServiceActivity open(long orgId, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateServiceActivity.class);
        // orgid is put in as a long and type as a string.
        intent.putExtra("orgid", orgId);
        intent.putExtra("type", type);
        CreateServiceActivity activity = Robolectric.buildActivity(CreateServiceActivity.class, intent).setup().get();
        // Waits until the organisation and its cards have loaded.
        TestServer.settle();
        return activity;
    }

    private static String text(CreateServiceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonArray members() {
        // Assumes the first entry of the store's orgs array is organisation 301, the one these
        // tests open.
        return server.getStore().getAsJsonArray("orgs").get(0).getAsJsonObject().getAsJsonArray("members");
    }

    @Test
    public void theScreenShowsTheOrganisationsCards() {
        // zhangsan is already a member, so the button offers 退出组织, leaving.
        TestServer.signIn("zhangsan", "123456");
        CreateServiceActivity activity = open(301, "0");
        assertEquals("组织首页", text(activity, R.id.activity_bar_title));
        assertEquals("青年创业联盟", text(activity, R.id.tv_head_name));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("活动", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("退出组织", text(activity, R.id.activeshow_addorg));

        // With orgid 0, type "2" gives a screen titled 公益 whose first page is 绿色公益社.
        CreateServiceActivity kind = open(0, "2");
        assertEquals("公益", text(kind, R.id.activity_bar_title));
        assertEquals("绿色公益社", ((ViewPager) kind.findViewById(R.id.pager)).getAdapter().getPageTitle(0).toString());
    }

    @Test
    public void joiningAndLeavingChangeTheMembers() {
        // lisi is not a member, so the button offers 加入组织, joining.
        TestServer.signIn("lisi", "abcdef");
        CreateServiceActivity activity = open(301, "0");
        assertEquals("加入组织", text(activity, R.id.activeshow_addorg));
        // The first card's text is changed in the store before joining, so the reload after
        // joining can be seen on screen.
        server.getStore().getAsJsonArray("orgs").get(0).getAsJsonObject().getAsJsonArray("cards").get(0)
                .getAsJsonObject().addProperty("content", "新的简介");
        activity.findViewById(R.id.activeshow_addorg).performClick();
        TestServer.settle();
        // Joining adds user id 1002 to the organisation's members.
        assertTrue(members().contains(new JsonPrimitive(1002)));
        assertEquals("退出组织", text(activity, R.id.activeshow_addorg));
        // the reloaded cards show their new text
        assertEquals("新的简介", ((TextView) ((ViewPager) activity.findViewById(R.id.pager)).getChildAt(0)).getText().toString());

        // Leaving asks for confirmation first, and only the confirm button in the latest dialog
        // sends the request.
        activity.findViewById(R.id.activeshow_addorg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirm).performClick();
        TestServer.settle();
        assertFalse(members().contains(new JsonPrimitive(1002)));
        assertEquals("加入组织", text(activity, R.id.activeshow_addorg));
    }

    @Test
    public void theLogoAndTheNameOpenTheirPages() {
        CreateServiceActivity activity = open(301, "0");
        activity.findViewById(R.id.iv_community_logo).performClick();
        // The logo opens the image gallery with the organisation's logo URL as its first item.
        Intent gallery = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TouchGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("http://localhost/img/org301.png",
                ((TouchGallerySerializable) gallery.getSerializableExtra("touchGalleryItems")).getItems().get(0));

        activity.findViewById(R.id.tv_head_name).performClick();
        // The name opens a web page whose URL the screen builds, and the expected value pins every
        // query parameter.
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://home.example/index.html?ourl=home&domainvalue=46&classid=47&type=srp_detail&domainname=sampledomain",
                page.getStringExtra("source_url"));
    }
}
