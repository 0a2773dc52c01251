/*
 * Declares the hook that injects dependencies into an UpcomingActivity.
 */
package com.solrotix.androidtv.ui;

public interface UpcomingActivity_GeneratedInjector {
  void injectUpcomingActivity(UpcomingActivity upcomingActivity);
}
