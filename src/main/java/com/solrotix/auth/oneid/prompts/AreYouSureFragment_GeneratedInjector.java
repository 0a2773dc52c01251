/*
 * Declares the hook a component calls to fill an AreYouSureFragment's injected fields.
 */
package com.solrotix.auth.oneid.prompts;

public interface AreYouSureFragment_GeneratedInjector {
  void injectAreYouSureFragment(AreYouSureFragment areYouSureFragment);
}
