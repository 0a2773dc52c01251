/*
 * Holds BindsModule, which declares PolicyViewModel as a ViewModel, and KeyModule, which supplies
 * a string key for it.
 */
package com.solrotix.auth.policy;

import androidx.lifecycle.ViewModel;

public final class PolicyViewModel_HiltModules {
  private PolicyViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PolicyViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a non-null constant, so the key factory's null check always passes.
     */
    public static String provide() {
      return "com.solrotix.auth.policy.PolicyViewModel";
    }
  }
}
