/*
 * Exposes KeyModule.provide()'s string key for SentYouAnEmailViewModel as a Provider of String.
 * get() and the static provide() both return that constant after a null check, and create()
 * returns one shared instance.
 */
package com.solrotix.auth.oneid.prompts;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SentYouAnEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SentYouAnEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SentYouAnEmailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built only when create() first reaches this holder, and the JVM initializes it
   * once.
   */
  private static final class InstanceHolder {
    private static final SentYouAnEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SentYouAnEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
