/*
 * Supplies a HelpSettingsProvider through SettingsModule.INSTANCE from a Context, a DssSession, a
 * TranslationsRepository, an integer version code and two Strings for version and support token.
 * The providers are stored when the factory is built and queried only in get(). Their values go to
 * the static provideHelpSettingsProvider for the module call and the null check.
 */
package com.solrotix.androidtv.settings;

import android.content.Context;

import com.solrotix.core.dssdk.DssSession;
import com.solrotix.settings.HelpSettingsProvider;
import com.solrotix.translations.TranslationsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideHelpSettingsProviderFactory implements Provider<HelpSettingsProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<DssSession> dssSessionProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  /**
   * Boxed type required by Provider; get() unboxes it to the int that the module takes.
   */
  private final Provider<Integer> versionCodeProvider;

  private final Provider<String> versionProvider;

  private final Provider<String> supportTokenProvider;

  public SettingsModule_ProvideHelpSettingsProviderFactory(Provider<Context> contextProvider,
      Provider<DssSession> dssSessionProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<Integer> versionCodeProvider, Provider<String> versionProvider,
      Provider<String> supportTokenProvider) {
    this.contextProvider = contextProvider;
    this.dssSessionProvider = dssSessionProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.versionProvider = versionProvider;
    this.supportTokenProvider = supportTokenProvider;
  }

  @Override
  public HelpSettingsProvider get() {
    // A null from versionCodeProvider fails with a NullPointerException during unboxing, after
    // context, session and translations have already been resolved. The two String values are
    // forwarded without any check in this class.
    return provideHelpSettingsProvider(contextProvider.get(), dssSessionProvider.get(), translationsRepositoryProvider.get(), versionCodeProvider.get(), versionProvider.get(), supportTokenProvider.get());
  }

  public static SettingsModule_ProvideHelpSettingsProviderFactory create(
      Provider<Context> contextProvider, Provider<DssSession> dssSessionProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<Integer> versionCodeProvider, Provider<String> versionProvider,
      Provider<String> supportTokenProvider) {
    return new SettingsModule_ProvideHelpSettingsProviderFactory(contextProvider, dssSessionProvider, translationsRepositoryProvider, versionCodeProvider, versionProvider, supportTokenProvider);
  }

  public static HelpSettingsProvider provideHelpSettingsProvider(Context context,
      DssSession dssSession, TranslationsRepository translationsRepository, int versionCode,
      String version, String supportToken) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideHelpSettingsProvider(context, dssSession, translationsRepository, versionCode, version, supportToken));
  }
}
