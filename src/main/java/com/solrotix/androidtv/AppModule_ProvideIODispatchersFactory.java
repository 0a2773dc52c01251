/*
 * Supplies a CoroutineDispatcher by handing an AppCoroutineDispatchers instance to
 * AppModule.INSTANCE.provideIODispatchers and rejecting a null result. get() reads the stored
 * provider on each call and delegates to the static method. Callers that already hold an
 * AppCoroutineDispatchers can call that static method directly.
 */
package com.solrotix.androidtv;

import com.solrotix.coroutines.AppCoroutineDispatchers;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppModule_ProvideIODispatchersFactory implements Provider<CoroutineDispatcher> {
  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  public AppModule_ProvideIODispatchersFactory(
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    // The dispatchers source is resolved on every call and nothing is cached here, so any reuse
    // depends on how the provider passed in is scoped.
    return provideIODispatchers(appCoroutineDispatchersProvider.get());
  }

  public static AppModule_ProvideIODispatchersFactory create(
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new AppModule_ProvideIODispatchersFactory(appCoroutineDispatchersProvider);
  }

  public static CoroutineDispatcher provideIODispatchers(
      AppCoroutineDispatchers appCoroutineDispatchers) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIODispatchers(appCoroutineDispatchers));
  }
}
