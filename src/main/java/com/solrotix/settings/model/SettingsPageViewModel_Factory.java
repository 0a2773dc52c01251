package com.solrotix.settings.model;

import com.solrotix.configuration.analytics.LocationRepository;
import com.solrotix.settings.CommonSettingsProvider;
import com.solrotix.settings.DebugSettingsProvider;
import com.solrotix.settings.HelpSettingsProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "StringConcatToTextBlock",
    "CheckedExceptionNotThrown",
    "KotlinInternal",
    "DaggerElementPackage"
})
public final class SettingsPageViewModel_Factory implements Provider<SettingsPageViewModel> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<DebugSettingsProvider> debugSettingsProvider;

  private final Provider<HelpSettingsProvider> helpSettingsProvider;

  public SettingsPageViewModel_Factory(Provider<CommonSettingsProvider> settingsProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<DebugSettingsProvider> debugSettingsProvider,
      Provider<HelpSettingsProvider> helpSettingsProvider) {
    this.settingsProvider = settingsProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.debugSettingsProvider = debugSettingsProvider;
    this.helpSettingsProvider = helpSettingsProvider;
  }

  @Override
  public SettingsPageViewModel get() {
    return newInstance(settingsProvider.get(), locationRepositoryProvider.get(), debugSettingsProvider.get(), helpSettingsProvider.get());
  }

  public static SettingsPageViewModel_Factory create(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<DebugSettingsProvider> debugSettingsProvider,
      Provider<HelpSettingsProvider> helpSettingsProvider) {
    return new SettingsPageViewModel_Factory(settingsProvider, locationRepositoryProvider, debugSettingsProvider, helpSettingsProvider);
  }

  public static SettingsPageViewModel newInstance(CommonSettingsProvider settingsProvider,
      LocationRepository locationRepository, DebugSettingsProvider debugSettingsProvider,
      HelpSettingsProvider helpSettingsProvider) {
    return new SettingsPageViewModel(settingsProvider, locationRepository, debugSettingsProvider, helpSettingsProvider);
  }
}
