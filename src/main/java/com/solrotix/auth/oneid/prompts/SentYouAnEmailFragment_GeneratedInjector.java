/*
 * Declares the single method a component implements to inject dependencies into a
 * SentYouAnEmailFragment.
 */
package com.solrotix.auth.oneid.prompts;

public interface SentYouAnEmailFragment_GeneratedInjector {
  void injectSentYouAnEmailFragment(SentYouAnEmailFragment sentYouAnEmailFragment);
}
