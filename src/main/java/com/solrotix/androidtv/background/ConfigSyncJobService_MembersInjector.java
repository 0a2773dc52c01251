/*
 * Fills four fields of a ConfigSyncJobService from Dagger providers. The constructor or create
 * stores the providers. injectMembers then pulls one value from each provider and hands it to the
 * matching static setter, which writes straight into the service's field. The static setters can
 * also be called on their own to set one field without any provider. The target fields must be
 * reachable from this package because they are assigned directly.
 */
package com.solrotix.androidtv.background;

import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.coroutines.AppCoroutineDispatchers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigSyncJobService_MembersInjector implements MembersInjector<ConfigSyncJobService> {
  /**
   * Providers are held rather than values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<StartupRepository> startupRepositoryProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  public ConfigSyncJobService_MembersInjector(
      Provider<StartupRepository> startupRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.startupRepositoryProvider = startupRepositoryProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  /**
   * Same as the constructor; it lets callers build the injector through a static factory.
   */
  public static MembersInjector<ConfigSyncJobService> create(
      Provider<StartupRepository> startupRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new ConfigSyncJobService_MembersInjector(startupRepositoryProvider, authorizationConfigRepositoryProvider, environmentManagerProvider, appCoroutineDispatchersProvider);
  }

  /**
   * Calls get on each provider at injection time, in this order: startup repository, authorization
   * config repository, environment manager, dispatchers. Whether each get returns a shared or a
   * new instance depends on the provider.
   */
  @Override
  public void injectMembers(ConfigSyncJobService instance) {
    injectStartupRepository(instance, startupRepositoryProvider.get());
    injectAuthorizationConfigRepository(instance, authorizationConfigRepositoryProvider.get());
    injectEnvironmentManager(instance, environmentManagerProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null argument leaves the field null.
   */
  public static void injectStartupRepository(ConfigSyncJobService instance,
      StartupRepository startupRepository) {
    instance.startupRepository = startupRepository;
  }

  public static void injectAuthorizationConfigRepository(ConfigSyncJobService instance,
      AuthorizationConfigRepository authorizationConfigRepository) {
    instance.authorizationConfigRepository = authorizationConfigRepository;
  }

  public static void injectEnvironmentManager(ConfigSyncJobService instance,
      EnvironmentManager environmentManager) {
    instance.environmentManager = environmentManager;
  }

  public static void injectAppCoroutineDispatchers(ConfigSyncJobService instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }
}
