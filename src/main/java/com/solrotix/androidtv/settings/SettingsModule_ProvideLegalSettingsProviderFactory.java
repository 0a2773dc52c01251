/*
 * Supplies a LegalSettingsProvider. Each get() resolves one AnalyticsConfigRepository and hands it
 * to SettingsModule.INSTANCE.provideLegalSettingsProvider.
 */
package com.solrotix.androidtv.settings;

import com.solrotix.configuration.analytics.AnalyticsConfigRepository;
import com.solrotix.settings.LegalSettingsProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideLegalSettingsProviderFactory implements Provider<LegalSettingsProvider> {
  private final Provider<AnalyticsConfigRepository> analyticsConfigRepositoryProvider;

  public SettingsModule_ProvideLegalSettingsProviderFactory(
      Provider<AnalyticsConfigRepository> analyticsConfigRepositoryProvider) {
    this.analyticsConfigRepositoryProvider = analyticsConfigRepositoryProvider;
  }

  @Override
  public LegalSettingsProvider get() {
    // The repository is looked up on every call, not once at construction, so whatever the
    // provider returns at that moment is used.
    return provideLegalSettingsProvider(analyticsConfigRepositoryProvider.get());
  }

  public static SettingsModule_ProvideLegalSettingsProviderFactory create(
      Provider<AnalyticsConfigRepository> analyticsConfigRepositoryProvider) {
    return new SettingsModule_ProvideLegalSettingsProviderFactory(analyticsConfigRepositoryProvider);
  }

  public static LegalSettingsProvider provideLegalSettingsProvider(
      AnalyticsConfigRepository analyticsConfigRepository) {
    // A null result from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideLegalSettingsProvider(analyticsConfigRepository));
  }
}
