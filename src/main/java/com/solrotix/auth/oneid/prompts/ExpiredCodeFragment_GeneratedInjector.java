/*
 * Declares the hook a component calls to fill an ExpiredCodeFragment's injected fields.
 */
package com.solrotix.auth.oneid.prompts;

public interface ExpiredCodeFragment_GeneratedInjector {
  void injectExpiredCodeFragment(ExpiredCodeFragment expiredCodeFragment);
}
