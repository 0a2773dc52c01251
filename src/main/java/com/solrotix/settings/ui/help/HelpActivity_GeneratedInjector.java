/*
 * Declares the single entry point that injects dependencies into a HelpActivity.
 */
package com.solrotix.settings.ui.help;

public interface HelpActivity_GeneratedInjector {
  void injectHelpActivity(HelpActivity helpActivity);
}
