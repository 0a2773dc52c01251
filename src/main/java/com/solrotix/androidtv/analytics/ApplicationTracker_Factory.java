/*
 * Builds ApplicationTracker objects through the javax.inject.Provider contract. The constructor
 * stores twelve providers, one for each ApplicationTracker constructor argument. Each get() call
 * asks every provider for a value and passes the values in the same order to newInstance, which
 * calls the ApplicationTracker constructor. Nothing is cached, so each get() builds a new tracker.
 * The static create method only wraps the constructor. Code that already holds the dependencies
 * can call newInstance directly and skip the providers.
 */
package com.solrotix.androidtv.analytics;

import android.app.Application;

import com.solrotix.account.AccountRepository;
import com.solrotix.advertising.AdvertisingUtils;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.watchespn.sdk.Watchespn;

import javax.inject.Provider;

public final class ApplicationTracker_Factory implements Provider<ApplicationTracker> {
  /**
   * Supplies the Application, the first tracker argument. This field and the others below are read
   * only when get() is called, so each one is resolved again on every call.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<AdvertisingUtils> advertisingUtilsProvider;

  private final Provider<Watchespn> watchespnProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<AnalyticsSectionProvider> analyticsSectionProvider;

  private final Provider<DssSession> dssSessionProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  /**
   * Supplies the version name string that is passed through unchanged as the eleventh tracker
   * argument.
   */
  private final Provider<String> versionNameProvider;

  /**
   * This provider is boxed, but newInstance takes a primitive boolean. In get() the value is
   * unboxed, so a null from this provider throws NullPointerException before any tracker is built.
   */
  private final Provider<Boolean> debugProvider;

  /**
   * Stores the providers without null checks or calls. A null provider fails only later, when
   * get() dereferences it.
   */
  public ApplicationTracker_Factory(
      Provider<Application> applicationProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<Watchespn> watchespnProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<AnalyticsSectionProvider> analyticsSectionProvider,
      Provider<DssSession> dssSessionProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<String> versionNameProvider,
      Provider<Boolean> debugProvider) {
    this.applicationProvider = applicationProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.advertisingUtilsProvider = advertisingUtilsProvider;
    this.watchespnProvider = watchespnProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.analyticsSectionProvider = analyticsSectionProvider;
    this.dssSessionProvider = dssSessionProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.versionNameProvider = versionNameProvider;
    this.debugProvider = debugProvider;
  }

  @Override
  public ApplicationTracker get() {
    // Java evaluates arguments left to right, so the providers are queried in the order they are
    // declared. A provider that throws stops get(), and the later providers are never called.
    return newInstance(applicationProvider.get(), accountRepositoryProvider.get(), favoritesRepositoryProvider.get(), oneIdRepositoryProvider.get(), advertisingUtilsProvider.get(), watchespnProvider.get(), entitlementManagerProvider.get(), analyticsSectionProvider.get(), dssSessionProvider.get(), appCoroutineDispatchersProvider.get(), versionNameProvider.get(), debugProvider.get());
  }

  /**
   * Static factory with the same parameters as the constructor, which it simply forwards.
   */
  public static ApplicationTracker_Factory create(
      Provider<Application> applicationProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<Watchespn> watchespnProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<AnalyticsSectionProvider> analyticsSectionProvider,
      Provider<DssSession> dssSessionProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<String> versionNameProvider,
      Provider<Boolean> debugProvider) {
    return new ApplicationTracker_Factory(applicationProvider, accountRepositoryProvider, favoritesRepositoryProvider, oneIdRepositoryProvider, advertisingUtilsProvider, watchespnProvider, entitlementManagerProvider, analyticsSectionProvider, dssSessionProvider, appCoroutineDispatchersProvider, versionNameProvider, debugProvider);
  }

  /**
   * Builds a tracker straight from resolved values with no provider lookup. The parameter order
   * must match the ApplicationTracker constructor exactly. Because versionName and debug are
   * adjacent here, swapping their arguments is still caught by their different types.
   */
  public static ApplicationTracker newInstance(Application application,
      AccountRepository accountRepository, FavoritesRepository favoritesRepository,
      OneIdRepository oneIdRepository, AdvertisingUtils advertisingUtils, Watchespn watchespn,
      EntitlementManager entitlementManager, AnalyticsSectionProvider analyticsSectionProvider,
      DssSession dssSession, AppCoroutineDispatchers appCoroutineDispatchers,
      String versionName, boolean debug) {
    return new ApplicationTracker(application, accountRepository, favoritesRepository, oneIdRepository, advertisingUtils, watchespn, entitlementManager, analyticsSectionProvider, dssSession, appCoroutineDispatchers, versionName, debug);
  }
}
