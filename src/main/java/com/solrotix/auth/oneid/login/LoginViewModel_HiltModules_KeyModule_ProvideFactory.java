package com.solrotix.auth.oneid.login;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LoginViewModel's binding key as a String; it holds no state, so one shared
 * instance serves every caller.
 */
public final class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the key module returns null instead of passing null on.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoginViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
