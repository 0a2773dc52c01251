package com.solrotix.androidtv.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.solrotix.androidtv.R;

/**
 * Gives views a rounded-rectangle background of a solid color, with the corner radius of the
 * TV rounded rectangles (lb_rounded_rect_corner_radius). One shared instance.
 */
public class RectangleUtil {

    private static RectangleUtil instance;

    public static synchronized RectangleUtil getInstance() {
        if (instance == null) {
            instance = new RectangleUtil();
        }
        return instance;
    }

    private RectangleUtil() {
    }

    /**
     * Replaces the view's background with a rounded rectangle filled with {@code color}
     * (an ARGB color int, not a resource id).
     */
    public void setRoundedRectBackground(View view, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(color);
        background.setCornerRadius(
                view.getResources().getDimension(R.dimen.lb_rounded_rect_corner_radius));
        view.setBackground(background);
    }
}
