/*
 * Builds DefaultStartupProvider objects from twenty-one dependencies covering translations,
 * startup, location, authorization, page and paywall configuration, accounts, entitlements,
 * favorites, sessions, analytics, packages, scheduling and coroutine dispatchers. Each dependency
 * is held as a Provider and resolved only when get() runs. get() reads twenty of them directly,
 * wraps the ForceUpdateManager provider in a Lazy, and passes all twenty-one to newInstance, which
 * calls the DefaultStartupProvider constructor. create is a static shortcut for the constructor,
 * and newInstance lets callers that already hold the objects build one without providers.
 */
package com.solrotix.androidtv.startup;

import com.solrotix.account.AccountRepository;
import com.solrotix.account.adobe.AdobePassProvider;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.commerce.core.PaywallSkuRepository;
import com.solrotix.configuration.analytics.LocationRepository;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.data.packages.PackagesProvider;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.fan.FavoritesClient;
import com.solrotix.insights.startup.StartupInsights;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.update.ForceUpdateManager;
import com.solrotix.watchespn.sdk.Watchespn;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Keeps one Provider per constructor argument. The fields are final and set only in the
 * constructor, so the dependencies a factory uses cannot change after it is built.
 */
public final class DefaultStartupProvider_Factory implements Provider<DefaultStartupProvider> {
  /**
   * The fields follow the constructor's parameter order, which get(), create and newInstance all
   * repeat. Adding a dependency means changing the constructor, create, get() and newInstance
   * together.
   */
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<StartupRepository> startupRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<FavoritesClient> favoritesClientProvider;

  private final Provider<DssSession> dssSessionProvider;

  private final Provider<Watchespn> watchespnProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  /**
   * Holds a Provider of AdobePassProvider, not an AdobePassProvider itself. Calling get() on it
   * yields the object passed to the DefaultStartupProvider constructor.
   */
  private final Provider<AdobePassProvider> adobePassProvider;

  private final Provider<PackagesProvider> packagesProvider;

  /**
   * Passed on only as a Lazy, so no ForceUpdateManager is requested from this provider while a
   * DefaultStartupProvider is being built.
   */
  private final Provider<ForceUpdateManager> forceUpdateManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<StartupInsights> startupInsightsProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  private final Provider<PaywallSkuRepository> paywallSkuRepositoryProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  /**
   * Stores the twenty-one providers and calls none of them, so building this factory resolves
   * nothing and cannot fail on a dependency.
   */
  public DefaultStartupProvider_Factory(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<StartupRepository> startupRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<FavoritesClient> favoritesClientProvider, Provider<DssSession> dssSessionProvider,
      Provider<Watchespn> watchespnProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AdobePassProvider> adobePassProvider, Provider<PackagesProvider> packagesProvider,
      Provider<ForceUpdateManager> forceUpdateManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<StartupInsights> startupInsightsProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.startupRepositoryProvider = startupRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.favoritesClientProvider = favoritesClientProvider;
    this.dssSessionProvider = dssSessionProvider;
    this.watchespnProvider = watchespnProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.adobePassProvider = adobePassProvider;
    this.packagesProvider = packagesProvider;
    this.forceUpdateManagerProvider = forceUpdateManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.startupInsightsProvider = startupInsightsProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.paywallSkuRepositoryProvider = paywallSkuRepositoryProvider;
    this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
  }

  /**
   * Produces a new DefaultStartupProvider on each call, since newInstance always uses new. The
   * factory itself keeps no instance between calls.
   */
  @Override
  public DefaultStartupProvider get() {
    // This calls every provider except forceUpdateManagerProvider once, left to right.
    // DoubleCheck.lazy wraps that one instead: the returned Lazy calls the provider on its first
    // get() and hands back the same cached ForceUpdateManager on later calls. A fresh Lazy is made
    // on each call of this method, so two DefaultStartupProvider objects never share one cache.
    // Whether they end up with the same ForceUpdateManager depends on what the provider returns.
    return newInstance(translationsRepositoryProvider.get(), startupRepositoryProvider.get(), locationRepositoryProvider.get(), authorizationConfigRepositoryProvider.get(), pageConfigRepositoryProvider.get(), accountRepositoryProvider.get(), oneIdRepositoryProvider.get(), entitlementManagerProvider.get(), favoritesClientProvider.get(), dssSessionProvider.get(), watchespnProvider.get(), applicationTrackerProvider.get(), analyticsEventTrackerProvider.get(), adobePassProvider.get(), packagesProvider.get(), DoubleCheck.lazy(forceUpdateManagerProvider), schedulerProvider.get(), startupInsightsProvider.get(), appCoroutineDispatchersProvider.get(), paywallSkuRepositoryProvider.get(), paywallConfigRepositoryProvider.get());
  }

  /**
   * Passes the providers through unchanged. The ForceUpdateManager provider is not wrapped here,
   * only later inside get().
   */
  public static DefaultStartupProvider_Factory create(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<StartupRepository> startupRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<FavoritesClient> favoritesClientProvider, Provider<DssSession> dssSessionProvider,
      Provider<Watchespn> watchespnProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AdobePassProvider> adobePassProvider, Provider<PackagesProvider> packagesProvider,
      Provider<ForceUpdateManager> forceUpdateManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<StartupInsights> startupInsightsProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    return new DefaultStartupProvider_Factory(translationsRepositoryProvider, startupRepositoryProvider, locationRepositoryProvider, authorizationConfigRepositoryProvider, pageConfigRepositoryProvider, accountRepositoryProvider, oneIdRepositoryProvider, entitlementManagerProvider, favoritesClientProvider, dssSessionProvider, watchespnProvider, applicationTrackerProvider, analyticsEventTrackerProvider, adobePassProvider, packagesProvider, forceUpdateManagerProvider, schedulerProvider, startupInsightsProvider, appCoroutineDispatchersProvider, paywallSkuRepositoryProvider, paywallConfigRepositoryProvider);
  }

  /**
   * The caller must supply ForceUpdateManager as a Lazy. Passing DoubleCheck.lazy of a provider
   * matches what get() does, so the manager is still not created until it is first used.
   */
  public static DefaultStartupProvider newInstance(
      TranslationsRepository translationsRepository, StartupRepository startupRepository,
      LocationRepository locationRepository,
      AuthorizationConfigRepository authorizationConfigRepository,
      PageConfigRepository pageConfigRepository, AccountRepository accountRepository,
      OneIdRepository oneIdRepository, EntitlementManager entitlementManager,
      FavoritesClient favoritesClient, DssSession dssSession, Watchespn watchespn,
      ApplicationTracker applicationTracker, AnalyticsEventTracker analyticsEventTracker,
      AdobePassProvider adobePassProvider, PackagesProvider packagesProvider,
      Lazy<ForceUpdateManager> forceUpdateManager, SchedulerProvider schedulerProvider,
      StartupInsights startupInsights, AppCoroutineDispatchers appCoroutineDispatchers,
      PaywallSkuRepository paywallSkuRepository,
      PaywallConfigRepository paywallConfigRepository) {
    // Arguments go through in the order they arrive, which is also the order get() resolves them
    // in.
    return new DefaultStartupProvider(translationsRepository, startupRepository, locationRepository, authorizationConfigRepository, pageConfigRepository, accountRepository, oneIdRepository, entitlementManager, favoritesClient, dssSession, watchespn, applicationTracker, analyticsEventTracker, adobePassProvider, packagesProvider, forceUpdateManager, schedulerProvider, startupInsights, appCoroutineDispatchers, paywallSkuRepository, paywallConfigRepository);
  }
}
