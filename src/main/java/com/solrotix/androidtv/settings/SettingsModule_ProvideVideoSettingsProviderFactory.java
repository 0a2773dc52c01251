/*
 * Supplies VideoSettingsProvider objects by pulling an AccountRepository and an
 * AnalyticsEventTracker from their providers and passing them to
 * SettingsModule.INSTANCE.provideVideoSettingsProvider. The stored providers are read only inside
 * get(), so building this factory resolves nothing. The static provideVideoSettingsProvider lets
 * callers that already hold both objects skip the providers.
 */
package com.solrotix.androidtv.settings;

import com.solrotix.account.AccountRepository;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.settings.VideoSettingsProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideVideoSettingsProviderFactory implements Provider<VideoSettingsProvider> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  public SettingsModule_ProvideVideoSettingsProviderFactory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
  }

  @Override
  public VideoSettingsProvider get() {
    return provideVideoSettingsProvider(accountRepositoryProvider.get(), analyticsEventTrackerProvider.get());
  }

  public static SettingsModule_ProvideVideoSettingsProviderFactory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    return new SettingsModule_ProvideVideoSettingsProviderFactory(accountRepositoryProvider, analyticsEventTrackerProvider);
  }

  public static VideoSettingsProvider provideVideoSettingsProvider(
      AccountRepository accountRepository, AnalyticsEventTracker analyticsEventTracker) {
    // A null result from the module method becomes an exception here rather than being handed back
    // to the caller.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideVideoSettingsProvider(accountRepository, analyticsEventTracker));
  }
}
