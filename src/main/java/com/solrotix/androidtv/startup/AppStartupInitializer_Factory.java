/*
 * Builds AppStartupInitializer objects from six dependencies, each held as a Provider and resolved
 * only when get() runs. get() pulls one value from each provider and hands them, in constructor
 * order, to newInstance, which calls the AppStartupInitializer constructor directly. create is a
 * static shortcut for the constructor. Because newInstance uses new, every get() call yields a
 * separate AppStartupInitializer.
 */
package com.solrotix.androidtv.startup;

import com.solrotix.androidtv.utils.BrazeUtils;
import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.watchespn.sdk.Watchespn;

import javax.inject.Provider;

public final class AppStartupInitializer_Factory implements Provider<AppStartupInitializer> {
  private final Provider<DefaultStartupProvider> defaultStartupProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<BrazeUtils> brazeUtilsProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<Watchespn> watchespnProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  /**
   * Only stores the six providers and calls none of them, so a provider that cannot yet supply its
   * value does not fail until get() is called.
   */
  public AppStartupInitializer_Factory(
      Provider<DefaultStartupProvider> defaultStartupProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<BrazeUtils> brazeUtilsProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<Watchespn> watchespnProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.defaultStartupProvider = defaultStartupProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.brazeUtilsProvider = brazeUtilsProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.watchespnProvider = watchespnProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  @Override
  public AppStartupInitializer get() {
    // Each provider's get() is called once per call of this method, left to right, so any side
    // effects of producing a dependency happen in this argument order.
    return newInstance(defaultStartupProvider.get(), environmentManagerProvider.get(), brazeUtilsProvider.get(), oneIdRepositoryProvider.get(), watchespnProvider.get(), appCoroutineDispatchersProvider.get());
  }

  public static AppStartupInitializer_Factory create(
      Provider<DefaultStartupProvider> defaultStartupProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<BrazeUtils> brazeUtilsProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<Watchespn> watchespnProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new AppStartupInitializer_Factory(defaultStartupProvider, environmentManagerProvider, brazeUtilsProvider, oneIdRepositoryProvider, watchespnProvider, appCoroutineDispatchersProvider);
  }

  /**
   * Callers that already hold the six objects can use this instead of get(). The argument order
   * must match the AppStartupInitializer constructor.
   */
  public static AppStartupInitializer newInstance(DefaultStartupProvider defaultStartupProvider,
      EnvironmentManager environmentManager, BrazeUtils brazeUtils, OneIdRepository oneIdRepository,
      Watchespn watchespn, AppCoroutineDispatchers appCoroutineDispatchers) {
    return new AppStartupInitializer(defaultStartupProvider, environmentManager, brazeUtils, oneIdRepository, watchespn, appCoroutineDispatchers);
  }
}
