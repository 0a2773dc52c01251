/*
 * Abstract leanback card view for items of type T: subclasses fill the card from one item in
 * bindTo, clear it in unbind, and share a FADE_DURATION of 50.
 */
package com.solrotix.androidtv.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.BaseCardView;

public abstract class BindableBaseCardView<T> extends BaseCardView {

    protected static final int FADE_DURATION = 50;

    public BindableBaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void bindTo(T item);

    public abstract void unbind();
}
