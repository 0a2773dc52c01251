/*
 * Builds FireTvRestorationActivator objects for dependency injection by pulling an
 * EntitlementManager and an AuthorizationConfigRepository from the two stored providers. The
 * create method wires the factory once, and each later get call asks both providers again before
 * building the activator.
 */
package com.solrotix.androidtv.utils;

import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.entitlements.EntitlementManager;

import javax.inject.Provider;

public final class FireTvRestorationActivator_Factory implements Provider<FireTvRestorationActivator> {
  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  public FireTvRestorationActivator_Factory(
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider) {
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
  }

  @Override
  public FireTvRestorationActivator get() {
    // Each call builds a new activator through newInstance, so any caching of the activator must
    // happen in whatever holds this factory.
    return newInstance(entitlementManagerProvider.get(), authorizationConfigRepositoryProvider.get());
  }

  /**
   * Gives the same result as the constructor, as a static entry point for the wiring code.
   */
  public static FireTvRestorationActivator_Factory create(
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider) {
    return new FireTvRestorationActivator_Factory(entitlementManagerProvider, authorizationConfigRepositoryProvider);
  }

  /**
   * Lets callers that already have both dependencies build the activator directly, with no
   * providers involved.
   */
  public static FireTvRestorationActivator newInstance(EntitlementManager entitlementManager,
      AuthorizationConfigRepository authorizationConfigRepository) {
    return new FireTvRestorationActivator(entitlementManager, authorizationConfigRepository);
  }
}
