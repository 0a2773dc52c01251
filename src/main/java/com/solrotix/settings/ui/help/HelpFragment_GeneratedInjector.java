/*
 * Declares the single entry point that injects dependencies into a HelpFragment.
 */
package com.solrotix.settings.ui.help;

public interface HelpFragment_GeneratedInjector {
  void injectHelpFragment(HelpFragment helpFragment);
}
