/*
 * Shows two pages in a ViewPager whose adapter comes from LiveFanceHelper, with a two-button
 * RadioGroup kept in step with the pager. Callers go through invoke, which writes the user's id
 * (and optionally name and avatar) into the MySelfInfo singleton and stores the tab to open in a
 * static field. onCreate reads that field once the views and adapter exist. Checking a tab moves
 * the pager, and selecting a page re-checks the matching tab, so either input keeps both in step.
 * Tab colours and backgrounds are built at runtime from the ThemeUtils primary and secondary
 * colours.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.utils.LiveRouter;
import com.veldania.souyue.live.utils.ThemeUtils;

import managers.LiveFanceHelper;

import java.util.HashMap;

/**
 *  粉丝关注页面
 */
public class LiveFanceActivity extends RightSwipeActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,RadioGroup.OnCheckedChangeListener{

    // 粉丝关注页面索引
    public static final String FANS = "fans";
    /**
     * FANS and FOLLOW are the only tags setCheck acts on; any other string, including null, leaves
     * the tab selection untouched.
     */
    public static final String FOLLOW = "follow";
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private LiveFanceHelper fanceHelper;
    /**
     * Static so invoke can set it before any instance exists; onCreate reads it. It is never
     * cleared, so a later onCreate, such as after recreation, reuses the last value passed to
     * invoke.
     */
    private static String pendingCheckId;

    /**
     * Always opens the FANS tab and updates only the id, leaving any name and avatar already held
     * by MySelfInfo as they were.
     */
    public static void invoke(Context context, String uid) {
        MySelfInfo.getInstance().setId(uid);
        pendingCheckId = FANS;
        Intent intent = new Intent(context, LiveFanceActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void invoke(Context context, String uid, String userName, String usercover, String tag) {
        // The tag is applied only if it equals FANS or FOLLOW; for example "abc" opens the screen
        // with no tab explicitly checked.
        pendingCheckId = tag;
        MySelfInfo.getInstance().setId(uid);
        MySelfInfo.getInstance().setAvatar(usercover);
        MySelfInfo.getInstance().setNickname(userName);
        Intent intent = new Intent(context, LiveFanceActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_live);
        findViewById(R.id.live_want).setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabGroup = (RadioGroup) findViewById(R.id.live_fance_group);
        //设置顶部整个布局的tab背景色
        tabGroup.setBackground(ThemeUtils.createShapeDrawable(ThemeUtils.getSecondaryColor(this), ThemeUtils.getPrimaryColor(this), 100));

        RadioButton fanceTab = (RadioButton)findViewById(R.id.live_fance_tab);
        RadioButton followTab = (RadioButton)findViewById(R.id.live_follow_tab);
        //粉丝关注 tab 字体选中颜色
        fanceTab.setTextColor(ThemeUtils.createColorStateList(ThemeUtils.getPrimaryColor(this), ThemeUtils.getSecondaryColor(this), ThemeUtils.getSecondaryColor(this)));
        followTab.setTextColor(ThemeUtils.createColorStateList(ThemeUtils.getPrimaryColor(this), ThemeUtils.getSecondaryColor(this), ThemeUtils.getSecondaryColor(this)));
        //设置粉丝关注tab选中的背景色
        StateListDrawable fanceDrawable = ThemeUtils.createStateListDrawable(this, Color.WHITE, R.drawable.host_leave, 100, ThemeUtils.getPrimaryColor(this), ThemeUtils.getPrimaryColor(this));
        StateListDrawable followDrawable = ThemeUtils.createStateListDrawable(this, Color.WHITE, R.drawable.host_leave, 100, ThemeUtils.getPrimaryColor(this), ThemeUtils.getPrimaryColor(this));
        fanceTab.setBackground(fanceDrawable);
        followTab.setBackground(followDrawable);

        ThemeUtils.setButtonSelector(this, (ImageButton) findViewById(R.id.goBack),R.drawable.imgbtn_goback_normal, R
                .drawable.imgbtn_goback_selected);

        ((RelativeLayout) findViewById(R.id.self_create_titlebar)).setBackgroundColor(Color.parseColor(getString(R
                .string.titlebar_bg_color)));

        // Listeners are attached before setCheck runs, so the initial check already drives
        // viewPager.setCurrentItem through onCheckedChanged.
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        fanceHelper = new LiveFanceHelper(this);
        // The adapter must be set before setCheck, so that the page chosen by the initial tab
        // exists when the pager is moved.
        viewPager.setAdapter(fanceHelper.getAdapter());
        setCheck(pendingCheckId);
    }

    /**
     * Does nothing when tabGroup is still null, so a call before onCreate has no effect and no
     * error.
     */
    public void setCheck(String id){
        if(tabGroup != null){
            if(FANS.equals(id)){
                tabGroup.check(R.id.live_fance_tab);
            }else if(FOLLOW.equals(id)){
                tabGroup.check(R.id.live_follow_tab);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.live_want){
            // The helper handles the action first, then an analytics event is sent with an empty
            // parameter map.
            fanceHelper.onWantLive();
            LiveRouter.onEvent(this, "my.fans.follow.live", new HashMap<String, String>());
        }
    }

    @Override
    public void onBackPressClick(View view) {
        finish();
        // overridePendingTransition takes effect only when called right after finish, which is why
        // the order matters here.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the fance tab to page 0 and the follow tab to page 1. For example, checking
        // live_follow_tab calls setCurrentItem(1), which fires onPageSelected(1); that re-checks
        // the same tab, and RadioGroup ignores a check of the already-checked id, so the round
        // stops there.
        int id = group.getCheckedRadioButtonId();
        if(id == R.id.live_fance_tab){
            viewPager.setCurrentItem(0);
        }else if (id == R.id.live_follow_tab){
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Page 0 checks the fance tab and every other position checks the follow tab, which mirrors
     * the mapping in onCheckedChanged.
     */
    @Override
    public void onPageSelected(int position) {
        //切换tab会触发这里
        if(position == 0){
            tabGroup.check(R.id.live_fance_tab);
        }else{
            tabGroup.check(R.id.live_follow_tab);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
