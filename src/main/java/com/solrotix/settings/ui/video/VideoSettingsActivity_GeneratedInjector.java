/*
 * Declares a single method that injects dependencies into a VideoSettingsActivity.
 */
package com.solrotix.settings.ui.video;

public interface VideoSettingsActivity_GeneratedInjector {
  void injectVideoSettingsActivity(VideoSettingsActivity videoSettingsActivity);
}
