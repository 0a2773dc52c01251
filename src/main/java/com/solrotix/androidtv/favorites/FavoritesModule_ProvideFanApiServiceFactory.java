/*
 * Exposes FavoritesModule.provideFanApiService as a Provider. Each get() pulls the current
 * StartupRepository and OkHttpClient and builds a new Retrofit service, so the base URL is
 * whatever the repository reports at that moment.
 */
package com.solrotix.androidtv.favorites;

import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.fan.FanApiService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class FavoritesModule_ProvideFanApiServiceFactory implements Provider<FanApiService> {
  private final Provider<StartupRepository> startupRepositoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public FavoritesModule_ProvideFanApiServiceFactory(
      Provider<StartupRepository> startupRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.startupRepositoryProvider = startupRepositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public FanApiService get() {
    // Repeated calls build a new Retrofit instance each time; the favorites client factory wraps
    // this provider in a Lazy so that one client triggers at most one build.
    return provideFanApiService(startupRepositoryProvider.get(), okHttpClientProvider.get());
  }

  public static FavoritesModule_ProvideFanApiServiceFactory create(
      Provider<StartupRepository> startupRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new FavoritesModule_ProvideFanApiServiceFactory(startupRepositoryProvider, okHttpClientProvider);
  }

  public static FanApiService provideFanApiService(StartupRepository startupRepository,
      OkHttpClient okHttpClient) {
    // A null service from the module method causes checkNotNullFromProvides to throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(FavoritesModule.provideFanApiService(startupRepository, okHttpClient));
  }
}
