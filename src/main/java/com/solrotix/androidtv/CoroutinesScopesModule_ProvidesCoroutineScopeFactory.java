/*
 * Supplies a kotlinx CoroutineScope by taking AppCoroutineDispatchers from its provider and
 * passing them to CoroutinesScopesModule.INSTANCE.providesCoroutineScope, with a null check on the
 * result.
 */
package com.solrotix.androidtv;

import com.solrotix.coroutines.AppCoroutineDispatchers;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoroutinesScopesModule_ProvidesCoroutineScopeFactory implements Provider {
  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  public CoroutinesScopesModule_ProvidesCoroutineScopeFactory(
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  @Override
  public CoroutineScope get() {
    // Looks up the dispatchers afresh on every get, so whether the same scope comes back each time
    // depends on how the graph scopes this binding.
    return providesCoroutineScope(appCoroutineDispatchersProvider.get());
  }

  public static CoroutinesScopesModule_ProvidesCoroutineScopeFactory create(
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new CoroutinesScopesModule_ProvidesCoroutineScopeFactory(appCoroutineDispatchersProvider);
  }

  public static CoroutineScope providesCoroutineScope(
      AppCoroutineDispatchers appCoroutineDispatchers) {
    // Throws a NullPointerException instead of returning null if the module yields no scope.
    return Preconditions.checkNotNullFromProvides(CoroutinesScopesModule.INSTANCE.providesCoroutineScope(appCoroutineDispatchers));
  }
}
