/*
 * Dagger factory that supplies an AccountManagementConfigRepository built from SharedPreferences
 * by the ConfigurationModule singleton. get pulls the preferences from its provider and passes
 * them to the static provide method, which calls the module and rejects a null result. Callers
 * that already hold the preferences can use the static method directly.
 */
package com.solrotix.androidtv;

import android.content.SharedPreferences;

import com.solrotix.configuration.accountmanagement.AccountManagementConfigRepository;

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
public final class ConfigurationModule_ProvideAccountManagementConfigRepositoryFactory implements Factory<AccountManagementConfigRepository> {
  // Queried on every get call; the factory keeps no repository of its own.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfigurationModule_ProvideAccountManagementConfigRepositoryFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AccountManagementConfigRepository get() {
    return provideAccountManagementConfigRepository(sharedPreferencesProvider.get());
  }

  public static ConfigurationModule_ProvideAccountManagementConfigRepositoryFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConfigurationModule_ProvideAccountManagementConfigRepositoryFactory(sharedPreferencesProvider);
  }

  public static AccountManagementConfigRepository provideAccountManagementConfigRepository(
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // never receives null.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideAccountManagementConfigRepository(sharedPreferences));
  }
}
