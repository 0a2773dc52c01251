/*
 * Edit field that, after XML inflation, replaces its hint with the OverrideStrings override for
 * its android:hint resource when one exists. The attribute constructors capture that id.
 * onFinishInflate looks up the injector through the context, which must set strings, and then
 * applies the override. Layout-editor previews skip both steps.
 */
package com.calvetra.config.strings.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.calvetra.config.strings.OverrideStrings;
import com.calvetra.config.strings.ui.dagger.OverrideTextViewInjector;

public class OverrideEditText extends AppCompatEditText {

    OverrideStrings strings;
    private int hintResId;

    /**
     * Built from code, so hintResId stays 0 and strings is only set if injection happens
     * elsewhere.
     */
    public OverrideEditText(Context context) {
        super(context);
    }

    public OverrideEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        retriveHintResId(context, attrs);
    }

    public OverrideEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        retriveHintResId(context, attrs);
    }

    private void retriveHintResId(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }

        hintResId = OverrideStrings.getHintResId(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }

        inject(getContext());
        strings.setHintOverrideIfAvailable(this, hintResId);
    }

    private void inject(Context context) {
        OverrideTextViewInjector injector = OverrideTextViewInjectorHelper
                .getOverrideTextViewInjector(context);

        injector.inject(this);
    }

    /**
     * Goes through getString, so it falls back to the packaged resource when no override is
     * registered.
     */
    public void setHintWithOverride(@StringRes int resId) {
        strings.setHint(this, resId);
    }
}
