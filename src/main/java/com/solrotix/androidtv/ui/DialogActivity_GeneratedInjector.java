/*
 * Hilt entry point installed in the activity component; its one method performs field injection on
 * a DialogActivity.
 */
package com.solrotix.androidtv.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DialogActivity_GeneratedInjector {
  void injectDialogActivity(DialogActivity dialogActivity);
}
