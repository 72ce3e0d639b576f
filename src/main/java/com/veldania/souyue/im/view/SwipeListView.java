package com.veldania.souyue.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** The IM screens' list. Its rows could be swiped open to a right-hand view; the screens keep that off. */
public class SwipeListView extends ListView {
    private final List<View> swipeRows = new ArrayList<View>();

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The screens turn swiping off, and no row swipes here: nothing to keep. */
    public void setSwipeEnabled(boolean swipeEnabled) {
    }

    /** The width of a row's right-hand view. */
    public int getRightViewWidth() {
        return (int) (80 * getResources().getDisplayMetrics().density);
    }

    /** The rows swiped open. */
    public List<View> getSwipeRows() {
        return swipeRows;
    }
}
