/*
 * Supplies the view-model key string through a Provider by delegating to
 * EntityPageViewModel_HiltModules.KeyModule.provide() and rejecting a null result.
 */
package com.solrotix.androidtv.page;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EntityPageViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EntityPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EntityPageViewModel_HiltModules.KeyModule.provide());
  }

  // Lazy holder: the single instance is built when create() first touches this class, and JVM
  // class initialization makes that thread-safe.
  private static final class InstanceHolder {
    private static final EntityPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EntityPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
