/*
 * Builds an AnalyticsDataPublisher for injection from three providers: favorites, OneId and
 * Watchespn. The constructor and create() only store the providers, and nothing is resolved until
 * get() runs. Each get() call pulls a value from all three providers in that order. It passes them
 * to the static provideOndIdAnalyticsDataPublisher, which delegates to AnalyticsModule.INSTANCE
 * and rejects a null result.
 */
package com.solrotix.androidtv.analytics;

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.watchespn.sdk.Watchespn;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideOndIdAnalyticsDataPublisherFactory implements Provider<AnalyticsDataPublisher> {
  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<Watchespn> watchespnProvider;

  public AnalyticsModule_ProvideOndIdAnalyticsDataPublisherFactory(
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<Watchespn> watchespnProvider) {
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.watchespnProvider = watchespnProvider;
  }

  @Override
  public AnalyticsDataPublisher get() {
    // The providers are queried on every call. Whether the same repository instances come back
    // depends on how each provider is scoped, not on this class.
    return provideOndIdAnalyticsDataPublisher(favoritesRepositoryProvider.get(), oneIdRepositoryProvider.get(), watchespnProvider.get());
  }

  public static AnalyticsModule_ProvideOndIdAnalyticsDataPublisherFactory create(
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<Watchespn> watchespnProvider) {
    return new AnalyticsModule_ProvideOndIdAnalyticsDataPublisherFactory(favoritesRepositoryProvider, oneIdRepositoryProvider, watchespnProvider);
  }

  public static AnalyticsDataPublisher provideOndIdAnalyticsDataPublisher(
      FavoritesRepository favoritesRepository, OneIdRepository oneIdRepository,
      Watchespn watchespn) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null publisher is never handed back.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideOndIdAnalyticsDataPublisher(favoritesRepository, oneIdRepository, watchespn));
  }
}
