/*
 * Supplies the PageViewModel key string from KeyModule.provide, passed through a check that fails
 * if it comes back null. create always returns one shared instance. The nested holder class builds
 * that instance lazily, on the first call to create.
 */
package com.solrotix.data.model.page;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
