/*
 * Builds a PreRollAdManager from feature configuration, account state and SharedPreferences
 * through AppModule.INSTANCE.providePreRollAdManager. The constructor and create() only store the
 * three providers, and nothing is resolved until get() fetches each dependency and hands them to
 * the static method. That method rejects a null module result and can be called directly when the
 * instances are already at hand.
 */
package com.solrotix.androidtv;

import android.content.SharedPreferences;

import com.solrotix.account.AccountRepository;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.video.player.PreRollAdManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreRollAdManagerFactory implements Provider<PreRollAdManager> {
  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvidePreRollAdManagerFactory(
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PreRollAdManager get() {
    // Arguments are fetched in the parameter order of providePreRollAdManager; each type is
    // distinct, so a wrong mapping would fail to compile.
    return providePreRollAdManager(featureConfigRepositoryProvider.get(), accountRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * create() does the same as the public constructor; both keep the providers unresolved, so
   * building the factory does not construct any dependency.
   */
  public static AppModule_ProvidePreRollAdManagerFactory create(
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvidePreRollAdManagerFactory(featureConfigRepositoryProvider, accountRepositoryProvider, sharedPreferencesProvider);
  }

  public static PreRollAdManager providePreRollAdManager(
      FeatureConfigRepository featureConfigRepository, AccountRepository accountRepository,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePreRollAdManager(featureConfigRepository, accountRepository, sharedPreferences));
  }
}
