/*
 * Declares one callback that fills the injected fields of a PageControllerActivity.
 */
package com.solrotix.androidtv.page;

public interface PageControllerActivity_GeneratedInjector {
  void injectPageControllerActivity(PageControllerActivity pageControllerActivity);
}
