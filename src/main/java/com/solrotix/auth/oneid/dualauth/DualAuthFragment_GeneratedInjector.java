/*
 * Declares a single entry point that fills a DualAuthFragment's injected dependencies.
 */
package com.solrotix.auth.oneid.dualauth;

public interface DualAuthFragment_GeneratedInjector {
  void injectDualAuthFragment(DualAuthFragment dualAuthFragment);
}
