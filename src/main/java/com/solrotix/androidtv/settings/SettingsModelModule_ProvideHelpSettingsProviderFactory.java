/*
 * Supplies a HelpSettingsProvider. Each get() resolves six dependencies, including a version code,
 * a version string and a support token, and forwards them to
 * SettingsModelModule.INSTANCE.provideHelpSettingsProvider. Construction and create() only store
 * the providers. The static provideHelpSettingsProvider applies Dagger's null check to the
 * module's result.
 */
package com.solrotix.androidtv.settings;

import android.content.Context;

import com.solrotix.core.dssdk.DssSession;
import com.solrotix.settings.HelpSettingsProvider;
import com.solrotix.translations.TranslationsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModelModule_ProvideHelpSettingsProviderFactory implements Provider<HelpSettingsProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<DssSession> dssSessionProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  /**
   * Typed as Integer because Provider needs an object type. The value is unboxed to int on its way
   * to the module.
   */
  private final Provider<Integer> versionCodeProvider;

  private final Provider<String> versionProvider;

  private final Provider<String> supportTokenProvider;

  public SettingsModelModule_ProvideHelpSettingsProviderFactory(Provider<Context> contextProvider,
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
    // Arguments resolve left to right. The Integer from versionCodeProvider is unboxed to int, so
    // a null version code throws a NullPointerException before the module runs. Null Strings for
    // version or supportToken are not checked in this class.
    return provideHelpSettingsProvider(contextProvider.get(), dssSessionProvider.get(), translationsRepositoryProvider.get(), versionCodeProvider.get(), versionProvider.get(), supportTokenProvider.get());
  }

  public static SettingsModelModule_ProvideHelpSettingsProviderFactory create(
      Provider<Context> contextProvider, Provider<DssSession> dssSessionProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<Integer> versionCodeProvider, Provider<String> versionProvider,
      Provider<String> supportTokenProvider) {
    return new SettingsModelModule_ProvideHelpSettingsProviderFactory(contextProvider, dssSessionProvider, translationsRepositoryProvider, versionCodeProvider, versionProvider, supportTokenProvider);
  }

  public static HelpSettingsProvider provideHelpSettingsProvider(Context context,
      DssSession dssSession, TranslationsRepository translationsRepository, int versionCode,
      String version, String supportToken) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(SettingsModelModule.INSTANCE.provideHelpSettingsProvider(context, dssSession, translationsRepository, versionCode, version, supportToken));
  }
}
