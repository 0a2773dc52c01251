/*
 * Supplies AppCoroutineDispatchers from the app module's parameterless
 * provideCoroutineDispatchers; the factory has no state, so create returns one shared instance.
 */
package com.solrotix.androidtv;

import com.solrotix.coroutines.AppCoroutineDispatchers;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCoroutineDispatchersFactory implements Provider {
  @Override
  public AppCoroutineDispatchers get() {
    return provideCoroutineDispatchers();
  }

  public static AppModule_ProvideCoroutineDispatchersFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppCoroutineDispatchers provideCoroutineDispatchers() {
    // Rejects a null result from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCoroutineDispatchers());
  }

  /**
   * JVM class initialisation builds INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideCoroutineDispatchersFactory INSTANCE = new AppModule_ProvideCoroutineDispatchersFactory();
  }
}
