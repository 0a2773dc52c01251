/*
 * Shares one touch listener and one hover listener across all views that are given them. A tap
 * focuses the view and fires its click handler, and hovering scales an unfocused view up by 5% and
 * back.
 */
package com.solrotix.androidtv.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shared touch and hover listeners that give presenter views pointer support.
 */
public class PresenterUtils {

    /**
     * Only ACTION_UP is consumed, so the view's own touch handling still sees the DOWN and MOVE
     * events.
     */
    public static View.OnTouchListener presenterOnTouchListener = (view, event) -> {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Focus moves to the tapped view before its click listener runs, so the click sees the
            // item already focused.
            view.requestFocus();
            view.callOnClick();
            // Returning true keeps the view's own onTouchEvent from also handling this UP, so the
            // click fires once, through callOnClick.
            return true;
        }
        return false;
    };

    public static View.OnHoverListener presenterOnHoverListener = (view, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                if (!view.hasFocus()) {
                    // A focused view is skipped so the hover scale does not overwrite its current
                    // scale; 1.05f over 100 ms enlarges a 200 px wide card to 210 px.
                    view.animate().setDuration(100L).scaleX(1.05f).scaleY(1.05f).start();
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                if (!view.hasFocus()) {
                    view.animate().setDuration(100L).scaleX(1.0f).scaleY(1.0f).start();
                }
                break;
        }
        // Returning false leaves every hover event, including the enter and exit handled above,
        // free for other handling.
        return false;
    };
}
