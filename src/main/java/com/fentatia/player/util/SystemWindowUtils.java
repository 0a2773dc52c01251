/*
 * Static helpers switch a view's fitsSystemWindows flag on or off and do nothing for a null view;
 * switching it off also overwrites the view's padding.
 */
package com.fentatia.player.util;

import android.view.View;

import androidx.annotation.Nullable;

public class SystemWindowUtils {

    private SystemWindowUtils() {

    }

    public static void fitToSystemWindows(@Nullable View view) {
        if (view != null) {
            view.setFitsSystemWindows(true);
        }
    }

    public static void dontFitToSystemWindows(@Nullable View view) {
        // Opting out without explicit values resets all four paddings to zero.
        dontFitToSystemWindows(view, 0,0,0,0);
    }

    public static void dontFitToSystemWindows(@Nullable View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
            view.setFitsSystemWindows(false);
        }
    }
}
