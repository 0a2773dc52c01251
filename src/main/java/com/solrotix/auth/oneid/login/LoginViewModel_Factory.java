/*
 * Builds LoginViewModel instances from five dependency providers that it keeps for its whole
 * lifetime. get resolves each provider once per call and passes the results to newInstance, which
 * calls the LoginViewModel constructor. create is a static alternative to the constructor. get
 * asks the providers again on each call, so each call returns a new view model. Whether the
 * dependencies inside it are new or shared depends on how their providers are scoped.
 */
package com.solrotix.auth.oneid.login;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.auth.oneid.OneIdAuthProvider;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.translations.TranslationsRepository;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Provider<LoginViewModel> {
  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  /**
   * The field is named after the type it supplies: schedulerProvider.get() yields a
   * SchedulerProvider object, not a scheduler.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<OneIdAuthProvider> oneIdAuthProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  public LoginViewModel_Factory(Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.oneIdAuthProvider = oneIdAuthProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
  }

  @Override
  public LoginViewModel get() {
    // The arguments follow newInstance's parameter order: repository, translations, schedulers,
    // auth provider, tracker. All five types differ, so a reordering would not type-check.
    return newInstance(oneIdRepositoryProvider.get(), translationsRepositoryProvider.get(), schedulerProvider.get(), oneIdAuthProvider.get(), analyticsEventTrackerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    return new LoginViewModel_Factory(oneIdRepositoryProvider, translationsRepositoryProvider, schedulerProvider, oneIdAuthProvider, analyticsEventTrackerProvider);
  }

  /**
   * Needs no providers, so code that already holds concrete dependencies can build the view model
   * directly.
   */
  public static LoginViewModel newInstance(OneIdRepository oneIdRepository,
      TranslationsRepository translationsRepository, SchedulerProvider schedulerProvider,
      OneIdAuthProvider oneIdAuthProvider, AnalyticsEventTracker analyticsEventTracker) {
    return new LoginViewModel(oneIdRepository, translationsRepository, schedulerProvider, oneIdAuthProvider, analyticsEventTracker);
  }
}
