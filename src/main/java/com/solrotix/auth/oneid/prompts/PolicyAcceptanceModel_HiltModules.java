/*
 * Holds the binding that exposes PolicyAcceptanceModel as a ViewModel, and the string key that
 * names it.
 */
package com.solrotix.auth.oneid.prompts;

import androidx.lifecycle.ViewModel;

public final class PolicyAcceptanceModel_HiltModules {
  private PolicyAcceptanceModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PolicyAcceptanceModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key is the model's fully qualified class name, so renaming or moving the class
      // requires changing this string.
      return "com.solrotix.auth.oneid.prompts.PolicyAcceptanceModel";
    }
  }
}
