/*
 * Groups the Hilt module pieces for CreateAccountViewModel: a binding that exposes it as a
 * ViewModel, and a key naming its fully qualified class.
 */
package com.solrotix.auth.oneid.createaccount;

import androidx.lifecycle.ViewModel;

public final class CreateAccountViewModel_HiltModules {
  private CreateAccountViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CreateAccountViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.solrotix.auth.oneid.createaccount.CreateAccountViewModel";
    }
  }
}
