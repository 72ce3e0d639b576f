/*
 * Inflates the in_community layout as a tab. Both getters look their views up again on each call.
 */
package com.veldania.souyue.activeshow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.view.DragTopLayout;

/** A circle page's tab that shows the community feed under its drag layout. Its view is in_community. */
public class CircleTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.in_community, container, false);
    }

    public View getProgressBar() {
        // getView() is null before onCreateView and after the view is destroyed, so both getters
        // throw NullPointerException outside that span.
        return getView().findViewById(R.id.refresh_progressbar);
    }

    public DragTopLayout getDragLayout() {
        return (DragTopLayout) getView().findViewById(R.id.community_content);
    }
}
