/*
 * Shows a list screen with the fixed title 预告, whose container holds a LiveNewListFragment built
 * from the constant 3 and an optional srpId. The back button gets themed selector drawables and
 * the title bar takes its color from a string resource.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.fragment.LiveNewListFragment;
import com.veldania.souyue.live.utils.ThemeUtils;

public class ForecastListActivity extends RightSwipeActivity {
    private String srpId;

    /**
     * Without an srpId extra, getStringExtra yields null in onCreate, so the fragment is created
     * with a null srpId.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, ForecastListActivity.class);
        context.startActivity(intent);
    }

    public static void invoke(Context context, String srpId) {
        Intent intent = new Intent(context, ForecastListActivity.class);
        intent.putExtra("srpId", srpId);
        context.startActivity(intent);
    }
    private FrameLayout container;
    private LiveNewListFragment listFragment;
    private ImageButton backButton;
    private TextView titleText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast_list);
        srpId = getIntent().getStringExtra("srpId");
        titleText = ((TextView) findViewById(R.id.tv_live_series));
        container = (FrameLayout) findViewById(R.id.forecast_container);
        backButton = ((ImageButton) findViewById(R.id.goBack));
        FragmentManager fm = getSupportFragmentManager();
        // The srpId is handed to the factory together with 3, so both are fixed when the fragment
        // is created and the add is only scheduled by commit.
        listFragment = LiveNewListFragment.newInstance(3, srpId);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.forecast_container, listFragment , "forecast");
        ft.show(listFragment);
        ft.commit();

        ThemeUtils.setImageButtonSelector(this, backButton, R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((RelativeLayout)findViewById(R.id.self_create_titlebar)).setBackgroundColor(Color.parseColor(getString(R.string.titlebar_bg_color)));

        setTranslucentStatus(true);
        getIntent();
        // The title does not depend on the srpId or any extra; only its color comes from the
        // current theme.
        titleText.setText("预告");
        titleText .setTextColor(ThemeUtils.getTitleTextColor(this));
    }
}
