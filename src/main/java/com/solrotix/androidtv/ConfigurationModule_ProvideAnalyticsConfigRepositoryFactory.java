/*
 * Dagger factory that produces an AnalyticsConfigRepository from SharedPreferences through the
 * ConfigurationModule singleton. get fetches the preferences and delegates to the static provide
 * method. That method calls the module and fails with NullPointerException when the module returns
 * null.
 */
package com.solrotix.androidtv;

import android.content.SharedPreferences;

import com.solrotix.configuration.analytics.AnalyticsConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ConfigurationModule_ProvideAnalyticsConfigRepositoryFactory implements Factory<AnalyticsConfigRepository> {
  // Read once per get call and never cached here.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfigurationModule_ProvideAnalyticsConfigRepositoryFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AnalyticsConfigRepository get() {
    // No caching in this factory: every call reaches the module again with whatever preferences
    // the provider returns.
    return provideAnalyticsConfigRepository(sharedPreferencesProvider.get());
  }

  public static ConfigurationModule_ProvideAnalyticsConfigRepositoryFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConfigurationModule_ProvideAnalyticsConfigRepositoryFactory(sharedPreferencesProvider);
  }

  public static AnalyticsConfigRepository provideAnalyticsConfigRepository(
      SharedPreferences sharedPreferences) {
    // Null results are turned into a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideAnalyticsConfigRepository(sharedPreferences));
  }
}
