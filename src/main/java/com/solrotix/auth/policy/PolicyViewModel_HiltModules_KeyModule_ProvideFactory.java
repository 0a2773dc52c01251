/*
 * Wraps PolicyViewModel_HiltModules.KeyModule.provide() as a Provider of String. get() and the
 * static provide() both return the null-checked key, and create() returns a lazily built shared
 * instance.
 */
package com.solrotix.auth.policy;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolicyViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PolicyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PolicyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PolicyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PolicyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
