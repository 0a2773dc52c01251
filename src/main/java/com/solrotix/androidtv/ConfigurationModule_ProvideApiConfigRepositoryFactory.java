/*
 * Dagger factory whose product is a StartupRepository, built by the ConfigurationModule singleton
 * from a Clock, an OkHttpClient and SharedPreferences. get asks each of the three providers for a
 * value and passes them to the static provide method, which calls the module's
 * provideApiConfigRepository and rejects a null result. The static method also serves callers that
 * already hold all three values.
 */
package com.solrotix.androidtv;

import android.content.SharedPreferences;

import com.solrotix.configuration.startup.StartupRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.Clock;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ConfigurationModule_ProvideApiConfigRepositoryFactory implements Factory<StartupRepository> {
  // The three providers are held without being called; resolution happens only inside get.
  private final Provider<Clock> clockProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfigurationModule_ProvideApiConfigRepositoryFactory(Provider<Clock> clockProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.clockProvider = clockProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public StartupRepository get() {
    // Calls the providers in the order clock, client, preferences and passes them to the module in
    // that same order.
    return provideApiConfigRepository(clockProvider.get(), okHttpClientProvider.get(), sharedPreferencesProvider.get());
  }

  public static ConfigurationModule_ProvideApiConfigRepositoryFactory create(
      Provider<Clock> clockProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Argument order matches the constructor; the method only wraps the providers.
    return new ConfigurationModule_ProvideApiConfigRepositoryFactory(clockProvider, okHttpClientProvider, sharedPreferencesProvider);
  }

  public static StartupRepository provideApiConfigRepository(Clock clock, OkHttpClient okHttpClient,
      SharedPreferences sharedPreferences) {
    // Despite its name, this method returns a StartupRepository; checkNotNullFromProvides throws
    // NullPointerException if the module gives back null.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideApiConfigRepository(clock, okHttpClient, sharedPreferences));
  }
}
