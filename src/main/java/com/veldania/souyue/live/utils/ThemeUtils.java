/*
 * Reads the live screens' colours from resources and builds drawables from them.
 * createShapeDrawable is the single builder of rounded, edged shapes; createDrawable and the two
 * background methods only forward to it. createColorStateList and createStateListDrawable combine
 * colours and shapes by view state, and setImageButtonSelector puts a pressed/normal pair of
 * drawables on an ImageButton. Every method is static and no state is kept between calls.
 */
package com.veldania.souyue.live.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

import com.veldania.souyue.live.R;

/** The live screens' theme: colours from the live_* colour resources, and drawables made of them. */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The theme's colour, the titlebar_bg_color setting. */
    public static int getThemeColor(Context context) {
        // The colour comes from a string resource parsed by Color.parseColor. The string must be
        // in a form it accepts, such as #RRGGBB, or the call throws IllegalArgumentException.
        return Color.parseColor(context.getString(R.string.titlebar_bg_color));
    }

    public static int getPrimaryColor(Context context) {
        return context.getResources().getColor(R.color.live_primary);
    }

    public static int getSecondaryColor(Context context) {
        return context.getResources().getColor(R.color.live_secondary);
    }

    public static int getTitleTextColor(Context context) {
        return context.getResources().getColor(R.color.live_title_text);
    }

    public static GradientDrawable createDrawable(int fillColor, int strokeColor, int radius) {
        // Gives the same result as createShapeDrawable. Each call returns a new drawable, so
        // changing one never affects another.
        return createShapeDrawable(fillColor, strokeColor, radius);
    }

    public static GradientDrawable createRoundBackground(int fillColor, int strokeColor, int radius) {
        return createShapeDrawable(fillColor, strokeColor, radius);
    }

    public static GradientDrawable createRoundedBackground(int fillColor, int strokeColor, int radius) {
        return createShapeDrawable(fillColor, strokeColor, radius);
    }

    /** A rounded shape filled with one colour and edged with another. */
    public static GradientDrawable createShapeDrawable(int fillColor, int strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // The edge is always 2 pixels wide and is not scaled by density, whatever radius is
        // passed.
        drawable.setStroke(2, strokeColor);
        // The radius is in pixels. Callers working in dp convert first, for example with
        // DensityUtils.dp2px.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static ColorStateList createColorStateList(int normal, int checked, int pressed) {
        // State sets are matched in order and the first match wins. A view that is both checked
        // and pressed takes the checked colour, and the empty set placed last serves every other
        // state.
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_pressed}, {}},
                new int[]{checked, pressed, normal});
    }

    /** Checked: a rounded shape in the checked colours; pressed: the drawable res; else the plain colour. */
    public static StateListDrawable createStateListDrawable(Context context, int color, int res, int radius,
            int checkedFill, int checkedStroke) {
        StateListDrawable drawable = new StateListDrawable();
        // Checked is tested first, so a checked view shows this shape even while pressed. The
        // empty state set must stay last, because it would match every state and hide the ones
        // after it.
        drawable.addState(new int[]{android.R.attr.state_checked}, createShapeDrawable(checkedFill, checkedStroke, radius));
        drawable.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(res));
        // Fill and edge use the same colour, so the 2-pixel edge is invisible in the normal state.
        drawable.addState(new int[]{}, createShapeDrawable(color, color, radius));
        return drawable;
    }

    public static void setImageButtonSelector(Context context, ImageButton button, int normalRes, int pressedRes) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable pressed = context.getResources().getDrawable(pressedRes);
        // The pressed state is added before the empty set, for the same first-match reason.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, context.getResources().getDrawable(normalRes));
        button.setImageDrawable(drawable);
    }

    public static void setButtonSelector(Context context, ImageButton button, int normalRes, int pressedRes) {
        // Only forwards to setImageButtonSelector.
        setImageButtonSelector(context, button, normalRes, pressedRes);
    }
}
