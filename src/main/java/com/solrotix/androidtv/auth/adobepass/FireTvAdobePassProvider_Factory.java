/*
 * Supplies FireTvAdobePassProvider instances as a javax.inject Provider. It resolves nine
 * dependencies, among them an AdobeAccessEnabler, from their own Providers and passes them in
 * constructor order to newInstance.
 */
package com.solrotix.androidtv.auth.adobepass;

import com.solrotix.account.AccountRepository;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.watchespn.sdk.Watchespn;

import javax.inject.Provider;

public final class FireTvAdobePassProvider_Factory implements Provider<FireTvAdobePassProvider> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  /**
   * Yields whatever AdobeAccessEnabler that Provider returns; this factory does not cache it, so
   * instance sharing is up to the Provider passed in.
   */
  private final Provider<AdobeAccessEnabler> adobeAccessEnablerProvider;

  private final Provider<StartupRepository> startupRepositoryProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<AlexaUtils> alexaUtilsProvider;

  /**
   * Despite its name, this field is a Provider of SchedulerProvider, so calling get on it returns
   * a SchedulerProvider and not a scheduler.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<Watchespn> watchespnProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  /**
   * Stores the nine Providers without calling any of them; resolution waits until get.
   */
  public FireTvAdobePassProvider_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<AdobeAccessEnabler> adobeAccessEnablerProvider,
      Provider<StartupRepository> startupRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AlexaUtils> alexaUtilsProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<Watchespn> watchespnProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.adobeAccessEnablerProvider = adobeAccessEnablerProvider;
    this.startupRepositoryProvider = startupRepositoryProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.alexaUtilsProvider = alexaUtilsProvider;
    this.schedulerProvider = schedulerProvider;
    this.watchespnProvider = watchespnProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  @Override
  public FireTvAdobePassProvider get() {
    // Resolves all nine Providers on every call in constructor-parameter order and passes the
    // results by position. Reordering a Provider here or in newInstance must keep the same order
    // as FireTvAdobePassProvider's constructor.
    return newInstance(accountRepositoryProvider.get(), adobeAccessEnablerProvider.get(), startupRepositoryProvider.get(), authorizationConfigRepositoryProvider.get(), alexaUtilsProvider.get(), schedulerProvider.get(), watchespnProvider.get(), analyticsEventTrackerProvider.get(), appCoroutineDispatchersProvider.get());
  }

  /**
   * Static form of the constructor, with the same nine parameters in the same order.
   */
  public static FireTvAdobePassProvider_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AdobeAccessEnabler> adobeAccessEnablerProvider,
      Provider<StartupRepository> startupRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AlexaUtils> alexaUtilsProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<Watchespn> watchespnProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new FireTvAdobePassProvider_Factory(accountRepositoryProvider, adobeAccessEnablerProvider, startupRepositoryProvider, authorizationConfigRepositoryProvider, alexaUtilsProvider, schedulerProvider, watchespnProvider, analyticsEventTrackerProvider, appCoroutineDispatchersProvider);
  }

  /**
   * Builds directly from resolved dependencies, skipping the Providers; the argument order must
   * match FireTvAdobePassProvider's constructor.
   */
  public static FireTvAdobePassProvider newInstance(AccountRepository accountRepository,
      AdobeAccessEnabler adobeAccessEnabler, StartupRepository startupRepository,
      AuthorizationConfigRepository authorizationConfigRepository, AlexaUtils alexaUtils,
      SchedulerProvider schedulerProvider, Watchespn watchespn,
      AnalyticsEventTracker analyticsEventTracker,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    return new FireTvAdobePassProvider(accountRepository, adobeAccessEnabler, startupRepository, authorizationConfigRepository, alexaUtils, schedulerProvider, watchespn, analyticsEventTracker, appCoroutineDispatchers);
  }
}
