/*
 * Single method through which a ForceUpdateActivity instance gets its dependencies injected.
 */
package com.solrotix.update;

public interface ForceUpdateActivity_GeneratedInjector {
  void injectForceUpdateActivity(ForceUpdateActivity forceUpdateActivity);
}
