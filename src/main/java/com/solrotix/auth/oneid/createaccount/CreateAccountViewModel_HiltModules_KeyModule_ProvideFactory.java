/*
 * Supplies the CreateAccountViewModel key string as a provider, delegating to KeyModule.provide
 * and rejecting a null result.
 */
package com.solrotix.auth.oneid.createaccount;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateAccountViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating the single shared factory until create() first touches it,
   * and the JVM initializes it only once.
   */
  private static final class InstanceHolder {
    private static final CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
