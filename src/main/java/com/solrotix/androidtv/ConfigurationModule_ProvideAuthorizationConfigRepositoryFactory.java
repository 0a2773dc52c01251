/*
 * Dagger factory that builds an AuthorizationConfigRepository from a Context and SharedPreferences
 * through the ConfigurationModule singleton. Each get call resolves both providers and hands the
 * values to the static provide method. That method forwards them to the module and throws if the
 * module returns null, so callers receive either a repository or an exception.
 */
package com.solrotix.androidtv;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrotix.configuration.authorization.AuthorizationConfigRepository;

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
public final class ConfigurationModule_ProvideAuthorizationConfigRepositoryFactory implements Factory<AuthorizationConfigRepository> {
  // Supplies the Context argument; like the preferences provider, it is asked again on every get.
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfigurationModule_ProvideAuthorizationConfigRepositoryFactory(
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AuthorizationConfigRepository get() {
    // Context is resolved first, then the preferences, matching the module's parameter order.
    return provideAuthorizationConfigRepository(contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static ConfigurationModule_ProvideAuthorizationConfigRepositoryFactory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Only wraps the two providers; it resolves nothing itself.
    return new ConfigurationModule_ProvideAuthorizationConfigRepositoryFactory(contextProvider, sharedPreferencesProvider);
  }

  public static AuthorizationConfigRepository provideAuthorizationConfigRepository(Context context,
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides raises NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideAuthorizationConfigRepository(context, sharedPreferences));
  }
}
