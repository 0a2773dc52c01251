/*
 * Hilt entry point installed in the activity component; its single method performs field injection
 * on a ContextualMenuActivity.
 */
package com.solrotix.androidtv.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ContextualMenuActivity_GeneratedInjector {
  void injectContextualMenuActivity(ContextualMenuActivity contextualMenuActivity);
}
