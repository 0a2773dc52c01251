/*
 * Supplies a PageConfigRepository to the dependency graph by taking seven inputs from their
 * providers and passing them to ConfigurationModule.INSTANCE.providePageConfigRepository. The
 * graph makes the factory once through create and then calls get whenever a repository is needed.
 * Each get call fetches every input fresh from its provider, so whether the repository is shared
 * depends on how the graph scopes it, not on this class. A null result from the module stops with
 * an exception and never reaches a consumer.
 */
package com.solrotix.androidtv;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrotix.account.AccountRepository;
import com.solrotix.configuration.analytics.LocationRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.fan.FavoritesRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConfigurationModule_ProvidePageConfigRepositoryFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  // The two String providers sit side by side, so keep deviceLangProvider ahead of
  // versionNameProvider everywhere. Swapping them would still compile and would pass the version
  // where the language is expected.
  private final Provider<String> deviceLangProvider;

  private final Provider<String> versionNameProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfigurationModule_ProvidePageConfigRepositoryFactory(
      Provider<Context> contextProvider, Provider<AccountRepository> accountRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider, Provider<String> deviceLangProvider,
      Provider<String> versionNameProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.deviceLangProvider = deviceLangProvider;
    this.versionNameProvider = versionNameProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PageConfigRepository get() {
    // Calls each provider's get once, in declaration order, on every call of this get, so
    // producing one repository costs seven lookups.
    return providePageConfigRepository(contextProvider.get(), accountRepositoryProvider.get(), favoritesRepositoryProvider.get(), locationRepositoryProvider.get(), deviceLangProvider.get(), versionNameProvider.get(), sharedPreferencesProvider.get());
  }

  public static ConfigurationModule_ProvidePageConfigRepositoryFactory create(
      Provider<Context> contextProvider, Provider<AccountRepository> accountRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider, Provider<String> deviceLangProvider,
      Provider<String> versionNameProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConfigurationModule_ProvidePageConfigRepositoryFactory(contextProvider, accountRepositoryProvider, favoritesRepositoryProvider, locationRepositoryProvider, deviceLangProvider, versionNameProvider, sharedPreferencesProvider);
  }

  // Static, so other code can build the repository from values it already holds without going
  // through the providers.
  public static PageConfigRepository providePageConfigRepository(Context context,
      AccountRepository accountRepository, FavoritesRepository favoritesRepository,
      LocationRepository locationRepository, String deviceLang, String versionName,
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides returns the value unchanged when it is present and throws a
    // NullPointerException when the module returned null. Callers of this method therefore never
    // receive null.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.providePageConfigRepository(context, accountRepository, favoritesRepository, locationRepository, deviceLang, versionName, sharedPreferences));
  }
}
