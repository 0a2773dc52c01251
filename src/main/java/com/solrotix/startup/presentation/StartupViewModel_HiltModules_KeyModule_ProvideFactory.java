/*
 * Serves the StartupViewModel key string as a Provider. Both get and provide return
 * KeyModule.provide after Preconditions.checkNotNullFromProvides, which rejects a null result.
 */
package com.solrotix.startup.presentation;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartupViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StartupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StartupViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is created on the first create call, and JVM class initialization makes
   * that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final StartupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StartupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
