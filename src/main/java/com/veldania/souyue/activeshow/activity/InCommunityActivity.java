/*
 * Shows a circle's community feed. invoke packs the circle's details into extras; onCreate copies
 * them into the arguments of a CommunityFragment placed under the title, then wires two listeners.
 * The drag layout's refresh shows the progress bar and asks the fragment to refresh and reload.
 * The fragment reports whether its list is at the top, and that sets the layout's touch mode.
 */
package com.veldania.souyue.activeshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.fragment.CommunityFragment;
import com.veldania.souyue.activeshow.view.DragTopLayout;
import com.veldania.souyue.utils.Navigator;

/**
 * 圈子的社区页: the circle's community feed (CommunityFragment) under a header; dragging the feed
 * down far enough refreshes it.
 */
public class InCommunityActivity extends FragmentActivity {
    /**
     * This class only ever makes it visible; getRefresh_progressbar hands it to other code.
     */
    private View refreshProgressbar;
    private DragTopLayout communityContent;

    public static void invoke(Context context, String srpId, String keyword, String tagId, String nickName,
            String interestName, String logo, long interestId) {
        Intent intent = new Intent(context, InCommunityActivity.class);
        intent.putExtra("srpId", srpId);
        intent.putExtra("keyword", keyword);
        intent.putExtra("tag_id", tagId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("interest_name", interestName);
        intent.putExtra("interest_logo", logo);
        // interest_id travels as a long, and onCreate reads it back with 0 as the default when it
        // is missing.
        intent.putExtra("interest_id", interestId);
        Navigator.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_community);
        refreshProgressbar = findViewById(R.id.refresh_progressbar);
        communityContent = (DragTopLayout) findViewById(R.id.community_content);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.in_community_title)).setText(intent.getStringExtra("keyword"));
        final CommunityFragment fragment = new CommunityFragment(this);
        Bundle args = new Bundle();
        // CommunityFragment reads the srpId under this key.
        args.putString("", intent.getStringExtra("srpId"));
        args.putLong("interest_id", intent.getLongExtra("interest_id", 0));
        args.putString("keyword", intent.getStringExtra("keyword"));
        args.putString("tag_id", intent.getStringExtra("tag_id"));
        args.putString("nickName", intent.getStringExtra("nickName"));
        fragment.setArguments(args);
        // The fragment is created before the two listeners because both capture it. commit runs
        // asynchronously, so the fragment's view does not exist yet when onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.in_community_list, fragment).commit();
        communityContent.listener(new DragTopLayout.SimplePanelListener() {
            @Override
            public void onRefresh() {
                // Runs on each refresh the drag layout reports; the bar is shown before the
                // fragment starts reloading.
                refreshProgressbar.setVisibility(View.VISIBLE);
                fragment.refresh(true);
                fragment.reloadData();
            }
        });
        fragment.setOnAttachTopListener(new CommunityFragment.OnAttachTopListener() {
            @Override
            public void onTopAttached(boolean onTop) {
                // Passes the fragment's at-top state straight to the drag layout, so the layout's
                // touch handling follows the feed's scroll position.
                communityContent.setTouchMode(onTop);
            }
        });
    }

    public View getRefresh_progressbar() {
        return refreshProgressbar;
    }

    public DragTopLayout getCommunity_content() {
        return communityContent;
    }
}
