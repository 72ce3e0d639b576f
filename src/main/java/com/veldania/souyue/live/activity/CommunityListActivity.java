/*
 * Opens a screen titled with a search keyword whose container holds a CommunityLiveFragment scoped
 * to an srpId, both passed as extras by invoke. The back button goes through onBackPressed rather
 * than calling finish directly.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.fragment.CommunityLiveFragment;

public class CommunityListActivity extends RightSwipeActivity {
    private String srpId;

    public static void invoke(Context context, String srpId,String keyWord) {

        Intent intent = new Intent(context, CommunityListActivity.class);
        // The extra keys "srpId" and "keyword" must match the literal keys onCreate reads, as no
        // shared constants tie them together.
        intent.putExtra("srpId", srpId);
        intent.putExtra("keyword", keyWord);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; Activity
        // contexts simply join the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    private FrameLayout container;
    private CommunityLiveFragment liveFragment;
    private String keyword;
   private TextView seriesText;
    private ImageButton backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast_list);
        srpId = getIntent().getStringExtra("srpId");
        keyword=getIntent().getStringExtra("keyword");
        seriesText = ((TextView) findViewById(R.id.tv_live_series));
        container = (FrameLayout) findViewById(R.id.forecast_container);
        backButton = ((ImageButton) findViewById(R.id.goBack));
        FragmentManager fm = getSupportFragmentManager();
        liveFragment = CommunityLiveFragment.newInstance(this);
        // srpId is set before the transaction is committed, and commit only schedules the add, so
        // the fragment holds it before its own lifecycle begins.
        liveFragment.setSrpId(srpId);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.forecast_container, liveFragment, "CommunityLive");
        ft.show(liveFragment);
        ft.commit();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTranslucentStatus(true);
        getIntent();
        String searchWord = keyword;
        // A null keyword leaves the layout's default series text in place.
        if (searchWord != null) {
            seriesText.setText(searchWord);
        }
    }
}
