/*
 * Finds the override injector by walking the context chain. A context that provides one is used
 * directly, an Activity defers to its Application, and any other ContextWrapper unwraps to its
 * base context. This repeats until a match is found.
 */
package com.calvetra.config.strings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.calvetra.config.strings.ui.dagger.HasOverrideTextViewInjector;
import com.calvetra.config.strings.ui.dagger.OverrideTextViewInjector;

class OverrideTextViewInjectorHelper {

    /**
     * Static-only holder, and the constructor throws so even a subclass cannot be instantiated.
     */
    protected OverrideTextViewInjectorHelper() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws once the chain reaches a context that neither provides an injector nor wraps another
     * context.
     */
    public static OverrideTextViewInjector getOverrideTextViewInjector(Context context) {
        if (context instanceof HasOverrideTextViewInjector) {
            return ((HasOverrideTextViewInjector) context).getOverrideTextViewInjector();

        } else if (context instanceof Activity) {
            return getOverrideTextViewInjector(((Activity) context).getApplication());

        } else if (context instanceof ContextWrapper) {
            return getOverrideTextViewInjector(((ContextWrapper) context).getBaseContext());

        } else {
            throw new RuntimeException("Unable to find OverrideTextViewInjector. The Activity" +
                                               " or Application must implement OverrideTextViewInjector.");
        }
    }
}
