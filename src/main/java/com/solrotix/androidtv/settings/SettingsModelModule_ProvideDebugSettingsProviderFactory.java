/*
 * Supplies a DebugSettingsProvider. Each get() reads two Boolean providers and passes their values
 * to SettingsModelModule.INSTANCE.provideDebugSettingsProvider, whose result must not be null.
 */
package com.solrotix.androidtv.settings;

import com.solrotix.settings.DebugSettingsProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModelModule_ProvideDebugSettingsProviderFactory implements Provider<DebugSettingsProvider> {
  private final Provider<Boolean> isDebugProvider;

  private final Provider<Boolean> isDesecuredProvider;

  public SettingsModelModule_ProvideDebugSettingsProviderFactory(
      Provider<Boolean> isDebugProvider, Provider<Boolean> isDesecuredProvider) {
    this.isDebugProvider = isDebugProvider;
    this.isDesecuredProvider = isDesecuredProvider;
  }

  @Override
  public DebugSettingsProvider get() {
    // The Boolean results are unboxed into the boolean parameters. A provider that yields null
    // therefore throws a NullPointerException here, before the module is reached.
    return provideDebugSettingsProvider(isDebugProvider.get(), isDesecuredProvider.get());
  }

  public static SettingsModelModule_ProvideDebugSettingsProviderFactory create(
      Provider<Boolean> isDebugProvider, Provider<Boolean> isDesecuredProvider) {
    return new SettingsModelModule_ProvideDebugSettingsProviderFactory(isDebugProvider, isDesecuredProvider);
  }

  public static DebugSettingsProvider provideDebugSettingsProvider(boolean isDebug,
      boolean isDesecured) {
    // A null result from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SettingsModelModule.INSTANCE.provideDebugSettingsProvider(isDebug, isDesecured));
  }
}
