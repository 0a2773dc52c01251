/*
 * Builds SentYouAnEmailViewModel instances from four providers: repository, scheduler provider,
 * auth provider and analytics tracker. get() asks each provider for a value and passes the values
 * to newInstance, which calls the view model constructor. create() only wraps this factory's
 * constructor. Nothing is cached, so every get() returns a new view model, while each provider
 * decides whether its own value is fresh or shared.
 */
package com.solrotix.auth.oneid.prompts;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.auth.oneid.OneIdAuthProvider;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class SentYouAnEmailViewModel_Factory implements Provider<SentYouAnEmailViewModel> {
  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<OneIdAuthProvider> oneIdAuthProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  public SentYouAnEmailViewModel_Factory(Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.oneIdAuthProvider = oneIdAuthProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
  }

  @Override
  public SentYouAnEmailViewModel get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are not queried and no view model is built.
    return newInstance(oneIdRepositoryProvider.get(), schedulerProvider.get(), oneIdAuthProvider.get(), analyticsEventTrackerProvider.get());
  }

  public static SentYouAnEmailViewModel_Factory create(
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    return new SentYouAnEmailViewModel_Factory(oneIdRepositoryProvider, schedulerProvider, oneIdAuthProvider, analyticsEventTrackerProvider);
  }

  /**
   * Lets a caller build the view model from dependencies it already holds, without any providers.
   */
  public static SentYouAnEmailViewModel newInstance(OneIdRepository oneIdRepository,
      SchedulerProvider schedulerProvider, OneIdAuthProvider oneIdAuthProvider,
      AnalyticsEventTracker analyticsEventTracker) {
    return new SentYouAnEmailViewModel(oneIdRepository, schedulerProvider, oneIdAuthProvider, analyticsEventTracker);
  }
}
