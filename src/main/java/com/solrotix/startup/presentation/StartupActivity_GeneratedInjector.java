/*
 * Declares a single method that injects dependencies into a StartupActivity.
 */
package com.solrotix.startup.presentation;

public interface StartupActivity_GeneratedInjector {
  void injectStartupActivity(StartupActivity startupActivity);
}
