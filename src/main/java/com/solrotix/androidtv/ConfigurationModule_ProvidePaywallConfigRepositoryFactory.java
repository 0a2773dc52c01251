/*
 * Supplies a PaywallConfigRepository by fetching a Context and SharedPreferences from their
 * providers and handing them to ConfigurationModule.INSTANCE.providePaywallConfigRepository. Each
 * get call reads both providers again and forwards the module's result after a null check.
 */
package com.solrotix.androidtv;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrotix.configuration.paywall.PaywallConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConfigurationModule_ProvidePaywallConfigRepositoryFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfigurationModule_ProvidePaywallConfigRepositoryFactory(
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PaywallConfigRepository get() {
    // Context is fetched before SharedPreferences, which matches the parameter order of the static
    // method below.
    return providePaywallConfigRepository(contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static ConfigurationModule_ProvidePaywallConfigRepositoryFactory create(
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConfigurationModule_ProvidePaywallConfigRepositoryFactory(contextProvider, sharedPreferencesProvider);
  }

  public static PaywallConfigRepository providePaywallConfigRepository(Context context,
      SharedPreferences sharedPreferences) {
    // A null from the module method ends in a NullPointerException here rather than a null
    // repository.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.providePaywallConfigRepository(context, sharedPreferences));
  }
}
