/*
 * Creates an AppPageApiMediatorProvider by calling its constructor directly with six dependencies.
 * These are the account, feature configuration, page configuration and OneId repositories, a
 * Watchespn instance and an AnalyticsEventTracker. Unlike the AppModule factories, nothing is
 * routed through a module method and no null check wraps the result, since a constructor cannot
 * return null. get() resolves all six providers on each call, so every call yields a new instance.
 */
package com.solrotix.androidtv;

import com.solrotix.account.AccountRepository;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.watchespn.sdk.Watchespn;

import javax.inject.Provider;

public final class AppPageApiMediatorProvider_Factory implements Provider<AppPageApiMediatorProvider> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  /**
   * Supplies the same Watchespn type that AppModule_ProvideWatchespnFactory produces.
   */
  private final Provider<Watchespn> watchespnProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  public AppPageApiMediatorProvider_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider, Provider<Watchespn> watchespnProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.watchespnProvider = watchespnProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
  }

  @Override
  public AppPageApiMediatorProvider get() {
    // Values are fetched in constructor order; all six types differ, so a mismatch would fail at
    // compile time.
    return newInstance(accountRepositoryProvider.get(), featureConfigRepositoryProvider.get(), pageConfigRepositoryProvider.get(), oneIdRepositoryProvider.get(), watchespnProvider.get(), analyticsEventTrackerProvider.get());
  }

  public static AppPageApiMediatorProvider_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider, Provider<Watchespn> watchespnProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    return new AppPageApiMediatorProvider_Factory(accountRepositoryProvider, featureConfigRepositoryProvider, pageConfigRepositoryProvider, oneIdRepositoryProvider, watchespnProvider, analyticsEventTrackerProvider);
  }

  /**
   * newInstance lets a caller that already holds the six dependencies build the object without
   * providers; each argument reaches the constructor as given.
   */
  public static AppPageApiMediatorProvider newInstance(AccountRepository accountRepository,
      FeatureConfigRepository featureConfigRepository,
      PageConfigRepository pageConfigRepository, OneIdRepository oneIdRepository,
      Watchespn watchespn, AnalyticsEventTracker analyticsEventTracker) {
    return new AppPageApiMediatorProvider(accountRepository, featureConfigRepository, pageConfigRepository, oneIdRepository, watchespn, analyticsEventTracker);
  }
}
