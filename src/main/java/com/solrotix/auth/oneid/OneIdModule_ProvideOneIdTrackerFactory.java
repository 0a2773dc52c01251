/*
 * Supplies OneIdTracker by passing an AnalyticsEventTracker and a OneIdExternalConfig, both read
 * from stored providers on each get call, to OneIdModule.provideOneIdTracker. create wires the
 * factory once, and get forwards to the static provideOneIdTracker, which also serves callers that
 * already hold both dependencies.
 */
package com.solrotix.auth.oneid;

import com.solrotix.analytics.core.AnalyticsEventTracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneIdModule_ProvideOneIdTrackerFactory implements Provider<OneIdTracker> {
  private final OneIdModule module;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<OneIdExternalConfig> oneIdExternalConfigProvider;

  public OneIdModule_ProvideOneIdTrackerFactory(OneIdModule module,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdExternalConfig> oneIdExternalConfigProvider) {
    this.module = module;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.oneIdExternalConfigProvider = oneIdExternalConfigProvider;
  }

  @Override
  public OneIdTracker get() {
    // Both providers are resolved on every call, so a non-caching config provider gives each
    // tracker its own config.
    return provideOneIdTracker(module, analyticsEventTrackerProvider.get(), oneIdExternalConfigProvider.get());
  }

  public static OneIdModule_ProvideOneIdTrackerFactory create(OneIdModule module,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdExternalConfig> oneIdExternalConfigProvider) {
    return new OneIdModule_ProvideOneIdTrackerFactory(module, analyticsEventTrackerProvider, oneIdExternalConfigProvider);
  }

  public static OneIdTracker provideOneIdTracker(OneIdModule instance,
      AnalyticsEventTracker analyticsEventTracker, OneIdExternalConfig oneIdExternalConfig) {
    // A null tracker from the module fails here with a NullPointerException instead of reaching
    // the code that injects it.
    return Preconditions.checkNotNullFromProvides(instance.provideOneIdTracker(analyticsEventTracker, oneIdExternalConfig));
  }
}
