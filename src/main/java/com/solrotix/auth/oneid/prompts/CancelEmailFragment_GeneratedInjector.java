/*
 * Declares the hook a component calls to fill a CancelEmailFragment's injected fields.
 */
package com.solrotix.auth.oneid.prompts;

public interface CancelEmailFragment_GeneratedInjector {
  void injectCancelEmailFragment(CancelEmailFragment cancelEmailFragment);
}
