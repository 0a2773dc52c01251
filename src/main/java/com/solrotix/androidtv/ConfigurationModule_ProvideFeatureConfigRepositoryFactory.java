/*
 * Dagger factory for a FeatureConfigRepository that the ConfigurationModule singleton builds from
 * a Context, SharedPreferences and a Clock. get resolves the three providers and passes the values
 * to the static provide method. That method calls the module and rejects a null result, and it can
 * be used without a factory instance.
 */
package com.solrotix.androidtv;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrotix.configuration.feature.FeatureConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.Clock;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ConfigurationModule_ProvideFeatureConfigRepositoryFactory implements Factory<FeatureConfigRepository> {
  // Providers are stored unresolved; each get call asks all three again.
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Clock> clockProvider;

  public ConfigurationModule_ProvideFeatureConfigRepositoryFactory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public FeatureConfigRepository get() {
    // Values are passed in the order context, preferences, clock, which differs from the ApiConfig
    // factory, where the clock comes first.
    return provideFeatureConfigRepository(contextProvider.get(), sharedPreferencesProvider.get(), clockProvider.get());
  }

  public static ConfigurationModule_ProvideFeatureConfigRepositoryFactory create(
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Clock> clockProvider) {
    // Forwards the providers in constructor order without resolving them.
    return new ConfigurationModule_ProvideFeatureConfigRepositoryFactory(contextProvider, sharedPreferencesProvider, clockProvider);
  }

  public static FeatureConfigRepository provideFeatureConfigRepository(Context context,
      SharedPreferences sharedPreferences, Clock clock) {
    // Throws NullPointerException instead of returning null if the module yields nothing.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideFeatureConfigRepository(context, sharedPreferences, clock));
  }
}
