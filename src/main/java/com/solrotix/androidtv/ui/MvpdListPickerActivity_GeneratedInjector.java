/*
 * Declares the method a component uses to inject an MvpdListPickerActivity.
 */
package com.solrotix.androidtv.ui;

public interface MvpdListPickerActivity_GeneratedInjector {
  void injectMvpdListPickerActivity(MvpdListPickerActivity mvpdListPickerActivity);
}
