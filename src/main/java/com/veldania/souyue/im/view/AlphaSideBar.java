/*
 * Draws the 27 index letters evenly down the view and turns a touch into a jump in the list. The
 * touched slot maps to a letter, which is shown in the optional overlay TextView and passed to the
 * adapter's SectionIndexer. Until setListView is called, touches only update the overlay; without
 * setOverlay they only move the list.
 */
package com.veldania.souyue.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The letters # and A-Z down the side of a list: touching one shows it in the overlay and moves the
 * list to its first row (the list's adapter is a SectionIndexer whose sections are letter codes).
 */
public class AlphaSideBar extends View {
    /**
     * Index 0 is '#', then A to Z; this order fixes each letter's slot from top to bottom.
     */
    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private TextView overlay;

    public AlphaSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF888888);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal slot: a 540 px tall bar gives 20 px slots and 16 px text.
        float height = (float) getHeight() / LETTERS.length();
        paint.setTextSize(height * 0.8f);
        for (int i = 0; i < LETTERS.length(); i++) {
            // The baseline sits 0.8 of a slot down, so slot 2 draws at 20 × 2.8 = 56 px.
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, height * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slot: y = 250 on a 540 px bar gives 250 × 27 / 540 = 12.5, which truncates
        // to 12, the letter 'L'.
        int index = (int) (event.getY() * LETTERS.length() / getHeight());
        // Clamps the index so a drag above or below the bar picks '#' or 'Z'.
        char letter = LETTERS.charAt(Math.max(0, Math.min(LETTERS.length() - 1, index)));
        // Lift or cancel hides the overlay and skips the jump; every other action, down and move
        // alike, shows the overlay and moves the list.
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (overlay != null) {
            overlay.setText(String.valueOf(letter));
            overlay.setVisibility(up ? INVISIBLE : VISIBLE);
        }
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        int headers = 0;
        // Header views shift every position. The wrapped adapter's indexer counts rows without
        // them, so the header count is added back.
        if (adapter instanceof HeaderViewListAdapter) {
            headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!up && adapter instanceof SectionIndexer) {
            // The section passed is the letter's char code ('L' is 76), so the indexer must take
            // char codes as section numbers.
            listView.setSelection(headers + ((SectionIndexer) adapter).getPositionForSection(letter));
        }
        // The touch is always consumed so that move events keep arriving after the down.
        return true;
    }
}
