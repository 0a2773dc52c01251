/*
 * Supplies a CommonSettingsProvider through SettingsModule.INSTANCE, taking the same seven inputs
 * as the SettingsModelModule factory above. Each input is held as a Provider and only resolved
 * inside get(), so the factory can be created before any of its dependencies exist. Results from
 * the module pass through Dagger's non-null check in the static provideCommonSettingsProvider.
 * get() calls that method, and it can also be used directly.
 */
package com.solrotix.androidtv.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrotix.account.AccountRepository;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.settings.CommonSettingsProvider;
import com.solrotix.translations.TranslationsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideCommonSettingsProviderFactory implements Provider<CommonSettingsProvider> {
  /**
   * Keeping the Context behind a Provider means the factory never holds on to one Context value.
   * Whatever the provider returns at get() time is used.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<AlexaUtils> alexaUtilsProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_ProvideCommonSettingsProviderFactory(Provider<Context> contextProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider, Provider<AlexaUtils> alexaUtilsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Only references are stored. With a null provider, the failure appears later as a
    // NullPointerException on its get() call.
    this.contextProvider = contextProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.alexaUtilsProvider = alexaUtilsProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CommonSettingsProvider get() {
    // All seven get() calls run left to right before the module is reached, Context first and
    // SharedPreferences last. There is no caching, so a second get() repeats every lookup and
    // calls the module again.
    return provideCommonSettingsProvider(contextProvider.get(), translationsRepositoryProvider.get(), authorizationConfigRepositoryProvider.get(), accountRepositoryProvider.get(), oneIdRepositoryProvider.get(), alexaUtilsProvider.get(), sharedPreferencesProvider.get());
  }

  public static SettingsModule_ProvideCommonSettingsProviderFactory create(
      Provider<Context> contextProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<AlexaUtils> alexaUtilsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Static twin of the constructor, with identical parameters.
    return new SettingsModule_ProvideCommonSettingsProviderFactory(contextProvider, translationsRepositoryProvider, authorizationConfigRepositoryProvider, accountRepositoryProvider, oneIdRepositoryProvider, alexaUtilsProvider, sharedPreferencesProvider);
  }

  public static CommonSettingsProvider provideCommonSettingsProvider(Context context,
      TranslationsRepository translationsRepository,
      AuthorizationConfigRepository authorizationConfigRepository,
      AccountRepository accountRepository, OneIdRepository oneIdRepository, AlexaUtils alexaUtils,
      SharedPreferences sharedPreferences) {
    // A null return from the module throws a NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideCommonSettingsProvider(context, translationsRepository, authorizationConfigRepository, accountRepository, oneIdRepository, alexaUtils, sharedPreferences));
  }
}
