/*
 * Serves the MoreContentViewModel key string as a Provider, sharing one stateless factory instance
 * and rejecting a null result through Dagger's Preconditions.
 */
package com.solrotix.video.morecontent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MoreContentViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoreContentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MoreContentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized on first use of create(), which yields a lazily made single
   * instance without explicit locking.
   */
  private static final class InstanceHolder {
    private static final MoreContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoreContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
