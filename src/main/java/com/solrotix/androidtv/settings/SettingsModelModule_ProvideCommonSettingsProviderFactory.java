/*
 * Supplies a CommonSettingsProvider to Dagger. The factory holds seven dependency providers,
 * resolves them only when get() is called, and passes the resolved values to
 * SettingsModelModule.INSTANCE.provideCommonSettingsProvider. The constructor and create() only
 * store the providers, so no dependency is fetched until get(). The static
 * provideCommonSettingsProvider does the delegation and rejects a null result, so get() and any
 * direct caller with ready-made values go through the same check. A twin factory further down
 * sends the same seven inputs to SettingsModule instead.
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

public final class SettingsModelModule_ProvideCommonSettingsProviderFactory implements Provider<CommonSettingsProvider> {
  /**
   * Held as a provider rather than a resolved value. Each get() call asks the provider again, so
   * whatever scoping that provider applies is respected.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<AlexaUtils> alexaUtilsProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModelModule_ProvideCommonSettingsProviderFactory(
      Provider<Context> contextProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<AlexaUtils> alexaUtilsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Assignment only: none of the seven providers is queried here. A null provider would only
    // show up later, as a NullPointerException inside get().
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
    // Java evaluates the arguments left to right, so the dependencies are resolved in parameter
    // order, from context through sharedPreferences. If one get() throws, the later providers are
    // never asked and the module is not called.
    return provideCommonSettingsProvider(contextProvider.get(), translationsRepositoryProvider.get(), authorizationConfigRepositoryProvider.get(), accountRepositoryProvider.get(), oneIdRepositoryProvider.get(), alexaUtilsProvider.get(), sharedPreferencesProvider.get());
  }

  public static SettingsModelModule_ProvideCommonSettingsProviderFactory create(
      Provider<Context> contextProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<AlexaUtils> alexaUtilsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Same as calling the constructor. It gives callers a static entry point with the
    // constructor's argument order.
    return new SettingsModelModule_ProvideCommonSettingsProviderFactory(contextProvider, translationsRepositoryProvider, authorizationConfigRepositoryProvider, accountRepositoryProvider, oneIdRepositoryProvider, alexaUtilsProvider, sharedPreferencesProvider);
  }

  public static CommonSettingsProvider provideCommonSettingsProvider(Context context,
      TranslationsRepository translationsRepository,
      AuthorizationConfigRepository authorizationConfigRepository,
      AccountRepository accountRepository, OneIdRepository oneIdRepository, AlexaUtils alexaUtils,
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // CommonSettingsProvider handed out here is never null. A non-null result is returned
    // unchanged.
    return Preconditions.checkNotNullFromProvides(SettingsModelModule.INSTANCE.provideCommonSettingsProvider(context, translationsRepository, authorizationConfigRepository, accountRepository, oneIdRepository, alexaUtils, sharedPreferences));
  }
}
