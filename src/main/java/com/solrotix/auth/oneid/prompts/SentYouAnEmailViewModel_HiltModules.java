/*
 * Holds two nested modules for SentYouAnEmailViewModel: BindsModule declares it as a ViewModel,
 * and KeyModule supplies a string key for it.
 */
package com.solrotix.auth.oneid.prompts;

import androidx.lifecycle.ViewModel;

public final class SentYouAnEmailViewModel_HiltModules {
  private SentYouAnEmailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SentYouAnEmailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a non-null constant, so the null check in the key factory always passes.
     */
    public static String provide() {
      return "com.solrotix.auth.oneid.prompts.SentYouAnEmailViewModel";
    }
  }
}
