/*
 * Fills every injected field of a ContextualMenuActivity from six providers. Two fields, bus and
 * uiProvider, are declared on BaseFragmentActivity. The other four are the analytics tracker,
 * account repository, navigation utilities and feature configuration repository declared on the
 * activity itself. The constructor and create only store the providers; nothing is fetched until
 * injectMembers, which calls get() on each provider once per call. Superclass fields go through
 * BaseFragmentActivity_MembersInjector, so that class alone knows how they are written.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.account.AccountRepository;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.ui.navigation.NavigationUtils;
import com.solrotix.bus.Bus;
import com.solrotix.configuration.feature.FeatureConfigRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ContextualMenuActivity_MembersInjector implements MembersInjector<ContextualMenuActivity> {
  /**
   * Providers are held rather than their values, so each injection may receive a new instance
   * unless the provider itself caches one.
   */
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<NavigationUtils> navigationUtilsProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  public ContextualMenuActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<NavigationUtils> navigationUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.navigationUtilsProvider = navigationUtilsProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
  }

  /**
   * The arguments are passed on positionally in the constructor's order; all six have distinct
   * types, so a swapped pair would not compile.
   */
  public static MembersInjector<ContextualMenuActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<NavigationUtils> navigationUtilsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
    return new ContextualMenuActivity_MembersInjector(busProvider, uiProvider, analyticsEventTrackerProvider, accountRepositoryProvider, navigationUtilsProvider, featureConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(ContextualMenuActivity instance) {
    // Superclass fields are filled first, then the activity's own four in the order of the
    // provider fields.
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectNavigationUtils(instance, navigationUtilsProvider.get());
    injectFeatureConfigRepository(instance, featureConfigRepositoryProvider.get());
  }

  /**
   * Each static helper writes one field with no null check and can be called on its own when only
   * that dependency must be set.
   */
  @InjectedFieldSignature("com.solrotix.androidtv.ui.ContextualMenuActivity.analyticsEventTracker")
  public static void injectAnalyticsEventTracker(ContextualMenuActivity instance,
      AnalyticsEventTracker analyticsEventTracker) {
    instance.analyticsEventTracker = analyticsEventTracker;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.ContextualMenuActivity.accountRepository")
  public static void injectAccountRepository(ContextualMenuActivity instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.ContextualMenuActivity.navigationUtils")
  public static void injectNavigationUtils(ContextualMenuActivity instance,
      NavigationUtils navigationUtils) {
    instance.navigationUtils = navigationUtils;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.ContextualMenuActivity.featureConfigRepository")
  public static void injectFeatureConfigRepository(ContextualMenuActivity instance,
      FeatureConfigRepository featureConfigRepository) {
    instance.featureConfigRepository = featureConfigRepository;
  }
}
