/*
 * Declares the method a component uses to inject an MvpdPickerActivity.
 */
package com.solrotix.androidtv.ui;

public interface MvpdPickerActivity_GeneratedInjector {
  void injectMvpdPickerActivity(MvpdPickerActivity mvpdPickerActivity);
}
