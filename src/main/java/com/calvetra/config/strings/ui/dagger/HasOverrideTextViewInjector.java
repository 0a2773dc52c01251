package com.calvetra.config.strings.ui.dagger;

/**
 * Implemented by the Application (or an Activity) that provides the
 * {@link OverrideTextViewInjector} for the override views inflated in its contexts.
 */
public interface HasOverrideTextViewInjector {

    OverrideTextViewInjector getOverrideTextViewInjector();
}
