/*
 * Builds a new FavoritesClient on each get(). The info provider, coroutine dispatchers and
 * scheduler provider are resolved immediately, but the FanApiService provider is wrapped so the
 * Retrofit service is built only on the client's first use. The static method lets a caller pass a
 * ready Lazy and rejects a null client.
 */
package com.solrotix.androidtv.favorites;

import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.fan.FanApiInfoProvider;
import com.solrotix.fan.FanApiService;
import com.solrotix.fan.FavoritesClient;
import com.solrotix.schedulers.SchedulerProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesModule_ProvideFavoritesClientFactory implements Provider<FavoritesClient> {
  private final Provider<FanApiInfoProvider> fanApiInfoProvider;

  private final Provider<AppCoroutineDispatchers> coroutineDispatchersProvider;

  /**
   * Kept as a Provider and never resolved directly in get(), because it is only ever wrapped into
   * a Lazy.
   */
  private final Provider<FanApiService> fanApiServiceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public FavoritesModule_ProvideFavoritesClientFactory(
      Provider<FanApiInfoProvider> fanApiInfoProvider,
      Provider<AppCoroutineDispatchers> coroutineDispatchersProvider,
      Provider<FanApiService> fanApiServiceProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.fanApiInfoProvider = fanApiInfoProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.fanApiServiceProvider = fanApiServiceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FavoritesClient get() {
    // DoubleCheck.lazy gives a Lazy that calls fanApiServiceProvider.get() at most once and caches
    // the result thread-safely. A new Lazy is made per get(), so two clients built here each
    // trigger their own service lookup on first use.
    return provideFavoritesClient(fanApiInfoProvider.get(), coroutineDispatchersProvider.get(), DoubleCheck.lazy(fanApiServiceProvider), schedulerProvider.get());
  }

  public static FavoritesModule_ProvideFavoritesClientFactory create(
      Provider<FanApiInfoProvider> fanApiInfoProvider,
      Provider<AppCoroutineDispatchers> coroutineDispatchersProvider,
      Provider<FanApiService> fanApiServiceProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new FavoritesModule_ProvideFavoritesClientFactory(fanApiInfoProvider, coroutineDispatchersProvider, fanApiServiceProvider, schedulerProvider);
  }

  public static FavoritesClient provideFavoritesClient(FanApiInfoProvider fanApiInfoProvider,
      AppCoroutineDispatchers coroutineDispatchers, Lazy<FanApiService> fanApiService,
      SchedulerProvider schedulerProvider) {
    // Throws NullPointerException if FavoritesModule returns a null client.
    return Preconditions.checkNotNullFromProvides(FavoritesModule.provideFavoritesClient(fanApiInfoProvider, coroutineDispatchers, fanApiService, schedulerProvider));
  }
}
