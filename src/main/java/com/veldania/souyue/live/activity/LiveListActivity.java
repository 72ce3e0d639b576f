/*
 * Hosts one HomeNewLiveFragment, added into R.id.content, which also serves as the
 * LiveListController that this activity drives. The start-live button either starts the live flow
 * through LiveRouter for a logged-in user or launches login for a result; a result that comes back
 * logged in activates and refreshes the controller. onRestart refreshes only when the user is
 * logged in but the live SDK is not, and the flag set by a login result is not present. onPause
 * deactivates the controller.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.LiveAccountState;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.fragment.HomeNewLiveFragment;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.utils.LiveRouter;

import managers.LiveListController;

import callbacks.SignCallback;
import core.LiveLoginLauncher;

/**
 * 直播列表页面
 */
public class LiveListActivity extends RightSwipeActivity implements ViewPager.OnPageChangeListener,View.OnClickListener, RadioGroup
        .OnCheckedChangeListener,SignCallback{

    /**
     * The same object as the fragment added in onCreate; it is null before onCreate, which is why
     * onRestart and onPause check it.
     */
    private LiveListController listController;
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private View startLiveButton;
    /**
     * Set when the login result comes back logged in, so onRestart does not refresh a second time;
     * that onRestart clears it.
     */
    private boolean hasReturnedFromLogin;
    /**
     * Passed to LiveLoginLauncher and matched in onActivityResult to recognise the login result.
     */
    private static final int LOGIN_REQUEST_CODE = 10011;
    /**
     * Stores id, avatar and name in the MySelfInfo singleton, then delegates to the plain invoke.
     */
    public static void invoke(Context context, String uid, String userName,  String usercover) {
        MySelfInfo.getInstance().setId(uid);
        MySelfInfo.getInstance().setAvatar(usercover);
        MySelfInfo.getInstance().setNickname(userName);
        invoke(context);
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, LiveListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livelist);
        HomeNewLiveFragment homeNewLiveFragment = HomeNewLiveFragment.newInstance();
        // The fragment is used directly as the controller. commit() is asynchronous, so the
        // fragment's views are not yet created when onCreate returns.
        listController = homeNewLiveFragment;
        startLiveButton = findViewById(R.id.start_live);
        startLiveButton.setOnClickListener(this);
        findViewById(R.id.goBack).setOnClickListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.content,homeNewLiveFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled. If the user is still not logged in afterwards,
        // nothing happens, and the start-live action is not retried after a successful login
        // either.
        if (requestCode == LOGIN_REQUEST_CODE){
            if(LiveAccountState.isUserLogin()){
                listController.setActive(true);
                listController.refresh();
                hasReturnedFromLogin = true;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // All four conditions must hold. For example, user logged in, SDK not logged in and the
        // flag false means one refresh; if the flag is true, this restart is skipped.
        if(listController != null && LiveAccountState.isUserLogin() && !LiveAccountState.isSdkLogin() && !hasReturnedFromLogin){
            listController.refresh();
        }
        // Cleared whether or not a refresh ran, so one login result suppresses at most one restart
        // refresh.
        hasReturnedFromLogin = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(listController != null){
            // Pausing always deactivates the controller; within this class only a logged-in login
            // result sets it active again.
            listController.setActive(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == startLiveButton.getId()){
            if(LiveAccountState.isUserLogin()){
                // The controller is notified before LiveRouter opens the live flow.
                listController.onStartLive();
                LiveRouter.startLive(this);
            }else{
                // Without a login, the user is sent to login instead; the result is handled in
                // onActivityResult.
                LiveLoginLauncher.startLoginForResult(this, LOGIN_REQUEST_CODE);
            }
        }else if(id == R.id.goBack){
            finish();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        if(position == 0){
            tabGroup.check(R.id.live_new_tab);
            setSwipeBackEnabled(true);
        }else{
            tabGroup.check(R.id.live_review_tab);
            setSwipeBackEnabled(false);
        }
    }

    public void getSignCallBack(boolean isLogin) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int id = radioGroup.getCheckedRadioButtonId();
        if(id == R.id.live_new_tab){
            viewPager.setCurrentItem(0);
        }else if (id == R.id.live_review_tab){
            viewPager.setCurrentItem(2);
        }
    }
}
