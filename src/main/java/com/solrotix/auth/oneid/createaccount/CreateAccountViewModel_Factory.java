/*
 * Builds CreateAccountViewModel instances from six dependency providers, so a dependency graph can
 * hand out view models on demand. The providers are stored once at construction, and every get()
 * call pulls a value from each provider and passes them to newInstance, which calls the view model
 * constructor. The static create and newInstance methods let callers either wrap providers into a
 * factory or build the view model directly from already resolved values.
 */
package com.solrotix.auth.oneid.createaccount;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.auth.oneid.OneIdAuthProvider;
import com.solrotix.insights.login.OneIdLoginInsights;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.translations.TranslationsRepository;

import javax.inject.Provider;

public final class CreateAccountViewModel_Factory implements Provider<CreateAccountViewModel> {
  /**
   * Each field holds a source that is queried afresh on every get(), so no resolved dependency is
   * cached here.
   */
  private final Provider<OneIdAuthProvider> oneIdAuthProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<OneIdLoginInsights> oneIdLoginInsightsProvider;

  public CreateAccountViewModel_Factory(Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider) {
    this.oneIdAuthProvider = oneIdAuthProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.oneIdLoginInsightsProvider = oneIdLoginInsightsProvider;
  }

  /**
   * Returns a new view model on each call; dependencies are fetched in constructor parameter
   * order, and whether they are shared instances depends on the providers.
   */
  @Override
  public CreateAccountViewModel get() {
    return newInstance(oneIdAuthProvider.get(), oneIdRepositoryProvider.get(), schedulersProvider.get(), translationsRepositoryProvider.get(), analyticsEventTrackerProvider.get(), oneIdLoginInsightsProvider.get());
  }

  /**
   * Equivalent to the constructor: it only stores the given providers and resolves none of them.
   */
  public static CreateAccountViewModel_Factory create(
      Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider) {
    return new CreateAccountViewModel_Factory(oneIdAuthProvider, oneIdRepositoryProvider, schedulersProvider, translationsRepositoryProvider, analyticsEventTrackerProvider, oneIdLoginInsightsProvider);
  }

  /**
   * Skips the providers entirely, so callers must pass the dependencies in this exact parameter
   * order.
   */
  public static CreateAccountViewModel newInstance(OneIdAuthProvider oneIdAuthProvider,
      OneIdRepository oneIdRepository, SchedulerProvider schedulers,
      TranslationsRepository translationsRepository, AnalyticsEventTracker analyticsEventTracker,
      OneIdLoginInsights oneIdLoginInsights) {
    return new CreateAccountViewModel(oneIdAuthProvider, oneIdRepository, schedulers, translationsRepository, analyticsEventTracker, oneIdLoginInsights);
  }
}
