/*
 * Builds StartupViewModel instances from a StartupInitializer provider and a Bus provider. Each
 * get fetches both values and passes them to newInstance, which calls the constructor, so every
 * get yields a new view model.
 */
package com.solrotix.startup.presentation;

import com.solrotix.bus.Bus;
import com.solrotix.startup.StartupInitializer;

import javax.inject.Provider;

public final class StartupViewModel_Factory implements Provider<StartupViewModel> {
  private final Provider<StartupInitializer> startupInitializerProvider;

  private final Provider<Bus> busProvider;

  public StartupViewModel_Factory(Provider<StartupInitializer> startupInitializerProvider,
      Provider<Bus> busProvider) {
    this.startupInitializerProvider = startupInitializerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public StartupViewModel get() {
    return newInstance(startupInitializerProvider.get(), busProvider.get());
  }

  public static StartupViewModel_Factory create(
      Provider<StartupInitializer> startupInitializerProvider, Provider<Bus> busProvider) {
    return new StartupViewModel_Factory(startupInitializerProvider, busProvider);
  }

  /**
   * Takes values that are already resolved, so the view model can be built without any providers.
   */
  public static StartupViewModel newInstance(StartupInitializer startupInitializer, Bus bus) {
    return new StartupViewModel(startupInitializer, bus);
  }
}
