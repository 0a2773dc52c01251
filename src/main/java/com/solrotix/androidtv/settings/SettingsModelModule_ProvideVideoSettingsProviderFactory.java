/*
 * Supplies a VideoSettingsProvider. Each get() resolves an AccountRepository and an
 * AnalyticsEventTracker and passes them to
 * SettingsModelModule.INSTANCE.provideVideoSettingsProvider. The two providers are only stored at
 * construction, so a dependency that cannot be built fails at get(), not when the factory is
 * created.
 */
package com.solrotix.androidtv.settings;

import com.solrotix.account.AccountRepository;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.settings.VideoSettingsProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModelModule_ProvideVideoSettingsProviderFactory implements Provider<VideoSettingsProvider> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  public SettingsModelModule_ProvideVideoSettingsProviderFactory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
  }

  @Override
  public VideoSettingsProvider get() {
    // The account repository is resolved before the tracker. If the first get() throws, the second
    // provider is never queried.
    return provideVideoSettingsProvider(accountRepositoryProvider.get(), analyticsEventTrackerProvider.get());
  }

  public static SettingsModelModule_ProvideVideoSettingsProviderFactory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    return new SettingsModelModule_ProvideVideoSettingsProviderFactory(accountRepositoryProvider, analyticsEventTrackerProvider);
  }

  public static VideoSettingsProvider provideVideoSettingsProvider(
      AccountRepository accountRepository, AnalyticsEventTracker analyticsEventTracker) {
    // Rejects a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SettingsModelModule.INSTANCE.provideVideoSettingsProvider(accountRepository, analyticsEventTracker));
  }
}
