/*
 * Declares the hook that injects dependencies into a UserEducationActivity.
 */
package com.solrotix.androidtv.ui;

public interface UserEducationActivity_GeneratedInjector {
  void injectUserEducationActivity(UserEducationActivity userEducationActivity);
}
