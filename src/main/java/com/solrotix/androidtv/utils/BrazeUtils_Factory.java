/*
 * Dagger provider for BrazeUtils. Each get takes the Application, the feature config repository
 * and a debug flag from their providers and constructs a new BrazeUtils.
 */
package com.solrotix.androidtv.utils;

import android.app.Application;

import com.solrotix.configuration.feature.FeatureConfigRepository;

import javax.inject.Provider;

public final class BrazeUtils_Factory implements Provider<BrazeUtils> {
  private final Provider<Application> applicationProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  /**
   * The flag arrives boxed and is unboxed when passed to newInstance, so a null Boolean from this
   * provider throws a NullPointerException.
   */
  private final Provider<Boolean> debugProvider;

  public BrazeUtils_Factory(Provider<Application> applicationProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<Boolean> debugProvider) {
    this.applicationProvider = applicationProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.debugProvider = debugProvider;
  }

  @Override
  public BrazeUtils get() {
    return newInstance(applicationProvider.get(), featureConfigRepositoryProvider.get(), debugProvider.get());
  }

  public static BrazeUtils_Factory create(Provider<Application> applicationProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<Boolean> debugProvider) {
    return new BrazeUtils_Factory(applicationProvider, featureConfigRepositoryProvider, debugProvider);
  }

  /**
   * Takes a primitive boolean, so code that calls this directly passes the flag without boxing.
   */
  public static BrazeUtils newInstance(Application application,
      FeatureConfigRepository featureConfigRepository, boolean debug) {
    return new BrazeUtils(application, featureConfigRepository, debug);
  }
}
