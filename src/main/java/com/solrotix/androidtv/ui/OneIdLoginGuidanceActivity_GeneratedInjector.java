/*
 * Declares the one method that injects the login guidance activity's fields.
 */
package com.solrotix.androidtv.ui;

public interface OneIdLoginGuidanceActivity_GeneratedInjector {
  void injectOneIdLoginGuidanceActivity(OneIdLoginGuidanceActivity oneIdLoginGuidanceActivity);
}
