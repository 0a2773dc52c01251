/*
 * Dagger factory that turns SharedPreferences into an AdvertisingConfigRepository by calling the
 * ConfigurationModule singleton. Each get call reads the preferences provider and goes through the
 * static provide method. That method can be used directly, and it throws instead of returning
 * null.
 */
package com.solrotix.androidtv;

import android.content.SharedPreferences;

import com.solrotix.configuration.advertising.AdvertisingConfigRepository;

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
public final class ConfigurationModule_ProvideAdvertisingConfigRepositoryFactory implements Factory<AdvertisingConfigRepository> {
  // Source of the preferences handed to the module; this provider is asked again on each get.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfigurationModule_ProvideAdvertisingConfigRepositoryFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AdvertisingConfigRepository get() {
    // Builds a result on every call through the module; any sharing of instances has to come from
    // the module or the component's scoping.
    return provideAdvertisingConfigRepository(sharedPreferencesProvider.get());
  }

  public static ConfigurationModule_ProvideAdvertisingConfigRepositoryFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConfigurationModule_ProvideAdvertisingConfigRepositoryFactory(sharedPreferencesProvider);
  }

  public static AdvertisingConfigRepository provideAdvertisingConfigRepository(
      SharedPreferences sharedPreferences) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideAdvertisingConfigRepository(sharedPreferences));
  }
}
