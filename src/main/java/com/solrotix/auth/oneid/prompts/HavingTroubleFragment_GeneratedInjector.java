/*
 * Declares the hook a component calls to fill a HavingTroubleFragment's injected fields.
 */
package com.solrotix.auth.oneid.prompts;

public interface HavingTroubleFragment_GeneratedInjector {
  void injectHavingTroubleFragment(HavingTroubleFragment havingTroubleFragment);
}
