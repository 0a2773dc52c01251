/*
 * Supplies the key string from PolicyAcceptanceModel_HiltModules.KeyModule.provide() as a Provider
 * of String. get() and the static provide() both return that call's result, and create() hands out
 * one shared instance.
 */
package com.solrotix.auth.oneid.prompts;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolicyAcceptanceModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PolicyAcceptanceModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null key.
    return Preconditions.checkNotNullFromProvides(PolicyAcceptanceModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built only when create() first touches this class, and the JVM runs
   * that initialization once.
   */
  private static final class InstanceHolder {
    private static final PolicyAcceptanceModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PolicyAcceptanceModel_HiltModules_KeyModule_ProvideFactory();
  }
}
