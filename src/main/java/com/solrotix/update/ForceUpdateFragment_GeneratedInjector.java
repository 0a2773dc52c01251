/*
 * Single method through which a ForceUpdateFragment instance gets its dependencies injected.
 */
package com.solrotix.update;

public interface ForceUpdateFragment_GeneratedInjector {
  void injectForceUpdateFragment(ForceUpdateFragment forceUpdateFragment);
}
