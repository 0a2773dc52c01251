/*
 * Dagger provider that yields the ForceUpdater built by AppForceUpdateModule's minimum-app-version
 * method. get reads the feature config repository and a version string from their providers. It
 * then passes both, with the module, to the static helper, which calls the module and rejects a
 * null result.
 */
package com.solrotix.androidtv.update;

import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.update.ForceUpdater;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppForceUpdateModule_ProvideMinAppVersionForceUpdaterFactory
    implements Provider<ForceUpdater> {
  private final AppForceUpdateModule module;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  /**
   * Supplies the version string that is handed to the module on each get.
   */
  private final Provider<String> appVersionProvider;

  public AppForceUpdateModule_ProvideMinAppVersionForceUpdaterFactory(
      AppForceUpdateModule module,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<String> appVersionProvider) {
    this.module = module;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.appVersionProvider = appVersionProvider;
  }

  @Override
  public ForceUpdater get() {
    // Both providers are read on every call, and the module method runs each time; this factory
    // stores no result.
    return provideMinAppVersionForceUpdater(
        module, featureConfigRepositoryProvider.get(), appVersionProvider.get());
  }

  public static AppForceUpdateModule_ProvideMinAppVersionForceUpdaterFactory create(
      AppForceUpdateModule module,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<String> appVersionProvider) {
    return new AppForceUpdateModule_ProvideMinAppVersionForceUpdaterFactory(
        module, featureConfigRepositoryProvider, appVersionProvider);
  }

  public static ForceUpdater provideMinAppVersionForceUpdater(
      AppForceUpdateModule instance,
      FeatureConfigRepository featureConfigRepository,
      String appVersion) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers never receive a null ForceUpdater.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMinAppVersionForceUpdater(featureConfigRepository, appVersion));
  }
}
