/*
 * Holds the binding that exposes LoginViewModel as a ViewModel, and the string key for that
 * binding.
 */
package com.solrotix.auth.oneid.login;

import androidx.lifecycle.ViewModel;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoginViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the view model's fully qualified class name, which serves as its binding key.
     */
    public static String provide() {
      return "com.solrotix.auth.oneid.login.LoginViewModel";
    }
  }
}
