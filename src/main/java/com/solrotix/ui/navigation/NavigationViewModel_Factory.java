/*
 * Builds NavigationViewModel instances from six providers of repositories, an analytics tracker
 * and coroutine dispatchers. Each get asks every provider for a value and passes the values to
 * newInstance, which calls the view model constructor, so every get returns a new view model.
 * create mirrors the constructor as a static entry point. newInstance lets callers that already
 * hold the six values skip the providers entirely.
 */
package com.solrotix.ui.navigation;

import com.solrotix.account.AccountRepository;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.translations.TranslationsRepository;

import javax.inject.Provider;

public final class NavigationViewModel_Factory implements Provider<NavigationViewModel> {
  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  /**
   * Stores the providers without calling them, so building the factory performs no dependency
   * lookups; these happen only inside get.
   */
  public NavigationViewModel_Factory(
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider) {
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
  }

  @Override
  public NavigationViewModel get() {
    // Values are fetched left to right, in the order of newInstance's parameters. All six
    // parameter types differ, so a misordered argument fails to compile rather than passing the
    // wrong dependency.
    return newInstance(featureConfigRepositoryProvider.get(), translationsRepositoryProvider.get(), analyticsEventTrackerProvider.get(), accountRepositoryProvider.get(), dispatchersProvider.get(), authorizationConfigRepositoryProvider.get());
  }

  /**
   * Takes the same arguments as the constructor, in the same order, and returns a new factory on
   * every call with no caching.
   */
  public static NavigationViewModel_Factory create(
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider) {
    return new NavigationViewModel_Factory(featureConfigRepositoryProvider, translationsRepositoryProvider, analyticsEventTrackerProvider, accountRepositoryProvider, dispatchersProvider, authorizationConfigRepositoryProvider);
  }

  /**
   * Passes the six values to the constructor unchanged and in the same order, so callers holding
   * resolved values need no providers.
   */
  public static NavigationViewModel newInstance(FeatureConfigRepository featureConfigRepository,
      TranslationsRepository translationsRepository,
      AnalyticsEventTracker analyticsEventTracker, AccountRepository accountRepository,
      AppCoroutineDispatchers dispatchers,
      AuthorizationConfigRepository authorizationConfigRepository) {
    return new NavigationViewModel(featureConfigRepository, translationsRepository, analyticsEventTracker, accountRepository, dispatchers, authorizationConfigRepository);
  }
}
