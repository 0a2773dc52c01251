/*
 * Text view that, after XML inflation, swaps its android:text resource for an OverrideStrings
 * override when one exists. The attribute constructors capture the resource id. onFinishInflate
 * has the context's injector set strings and then applies the override. Layout-editor previews
 * skip both steps. The setter and append resolve ids through the same table.
 */
package com.calvetra.config.strings.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.calvetra.config.strings.OverrideStrings;
import com.calvetra.config.strings.ui.dagger.OverrideTextViewInjector;

public class OverrideTextView extends AppCompatTextView {

    OverrideStrings strings;
    private int textResId;

    /**
     * Built from code, so textResId stays 0 and strings is only set if injection happens
     * elsewhere.
     */
    public OverrideTextView(Context context) {
        super(context);
    }

    public OverrideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        retrieveTextResId(context, attrs);
    }

    public OverrideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        retrieveTextResId(context, attrs);
    }

    private void retrieveTextResId(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }

        textResId = OverrideStrings.getTextResId(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }

        inject(getContext());
        strings.setTextOverrideIfAvailable(this, textResId);
    }

    private void inject(Context context) {
        OverrideTextViewInjector injector = OverrideTextViewInjectorHelper
                .getOverrideTextViewInjector(context);

        injector.inject(this);
    }

    /**
     * Falls back to the packaged resource when no override exists.
     */
    public void setTextWithOverride(@StringRes int resId) {
        strings.setText(this, resId);
    }

    /**
     * Resolves the id through the override table, with the resource as fallback, before appending;
     * it is a separate overload from TextView's CharSequence append.
     */
    public void append(@StringRes int resId) {
        super.append(strings.getString(resId));
    }
}
