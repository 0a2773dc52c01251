/*
 * Builds WatchNextServiceController objects from a Context and a FeatureConfigRepository taken
 * from two stored providers. The create method wires the factory, get resolves both providers on
 * each call, and newInstance runs the constructor, so every get returns a new controller.
 */
package com.solrotix.androidtv.watchnext;

import android.content.Context;

import com.solrotix.configuration.feature.FeatureConfigRepository;

import javax.inject.Provider;

public final class WatchNextServiceController_Factory implements Provider<WatchNextServiceController> {
  private final Provider<Context> contextProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  public WatchNextServiceController_Factory(Provider<Context> contextProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
  }

  @Override
  public WatchNextServiceController get() {
    return newInstance(contextProvider.get(), featureConfigRepositoryProvider.get());
  }

  public static WatchNextServiceController_Factory create(Provider<Context> contextProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
    return new WatchNextServiceController_Factory(contextProvider, featureConfigRepositoryProvider);
  }

  /**
   * Used by get and callable directly by code that already holds both dependencies.
   */
  public static WatchNextServiceController newInstance(Context context,
      FeatureConfigRepository featureConfigRepository) {
    return new WatchNextServiceController(context, featureConfigRepository);
  }
}
