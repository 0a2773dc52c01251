/*
 * Supplies the main CoroutineDispatcher by passing AppCoroutineDispatchers to
 * AppModule.INSTANCE.provideMainDispatchers. get() resolves the stored provider each time and
 * delegates to the static method, which null-checks the module's return value.
 */
package com.solrotix.androidtv;

import com.solrotix.coroutines.AppCoroutineDispatchers;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppModule_ProvideMainDispatchersFactory implements Provider<CoroutineDispatcher> {
  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  public AppModule_ProvideMainDispatchersFactory(
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatchers(appCoroutineDispatchersProvider.get());
  }

  public static AppModule_ProvideMainDispatchersFactory create(
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new AppModule_ProvideMainDispatchersFactory(appCoroutineDispatchersProvider);
  }

  public static CoroutineDispatcher provideMainDispatchers(
      AppCoroutineDispatchers appCoroutineDispatchers) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing dispatcher fails here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMainDispatchers(appCoroutineDispatchers));
  }
}
