package com.calvetra.config.strings.ui.dagger;

import com.calvetra.config.strings.ui.OverrideButton;
import com.calvetra.config.strings.ui.OverrideEditText;
import com.calvetra.config.strings.ui.OverrideTextView;

/**
 * Supplies the string overrides to the override views when they finish inflating.
 */
public interface OverrideTextViewInjector {

    void inject(OverrideTextView view);

    void inject(OverrideButton view);

    void inject(OverrideEditText view);
}
