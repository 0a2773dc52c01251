/*
 * Dagger factory that supplies a LocationRepository built by the ConfigurationModule singleton
 * from a DssSession, StartupInsights and SharedPreferences. get resolves the three providers on
 * each call and passes the values to the static provide method. That method forwards them to the
 * module and rejects a null result. StartupInsights is also injected into BaseTvApplication;
 * whether both receive the same object depends on how its provider is scoped.
 */
package com.solrotix.androidtv;

import android.content.SharedPreferences;

import com.solrotix.configuration.analytics.LocationRepository;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.insights.startup.StartupInsights;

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
public final class ConfigurationModule_ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
  // Providers are kept unresolved until get, so creating the factory does not create a DssSession
  // or StartupInsights.
  private final Provider<DssSession> dssSessionProvider;

  private final Provider<StartupInsights> startupInsightsProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfigurationModule_ProvideLocationRepositoryFactory(Provider<DssSession> dssSessionProvider,
      Provider<StartupInsights> startupInsightsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.dssSessionProvider = dssSessionProvider;
    this.startupInsightsProvider = startupInsightsProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LocationRepository get() {
    // Resolves the session, then the insights, then the preferences, and passes them to the module
    // in that order.
    return provideLocationRepository(dssSessionProvider.get(), startupInsightsProvider.get(), sharedPreferencesProvider.get());
  }

  public static ConfigurationModule_ProvideLocationRepositoryFactory create(Provider<DssSession> dssSessionProvider,
      Provider<StartupInsights> startupInsightsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Builds the factory from the same three providers, in constructor order.
    return new ConfigurationModule_ProvideLocationRepositoryFactory(dssSessionProvider, startupInsightsProvider, sharedPreferencesProvider);
  }

  public static LocationRepository provideLocationRepository(DssSession dssSession,
      StartupInsights startupInsights, SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // injection fails at this point instead of handing null to dependents.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideLocationRepository(dssSession, startupInsights, sharedPreferences));
  }
}
