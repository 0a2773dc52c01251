/*
 * Fills the injected fields of a SentYouAnEmailFragment from two providers kept since
 * construction. Each injectMembers call asks both providers for a value. It sets the translations
 * repository through ContainerFragment_MembersInjector's static helper, then sets the login
 * insights field through this class's own helper. create() only wraps the constructor.
 */
package com.solrotix.auth.oneid.prompts;

import com.solrotix.androidtv.ui.ContainerFragment_MembersInjector;
import com.solrotix.insights.login.OneIdLoginInsights;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SentYouAnEmailFragment_MembersInjector implements MembersInjector<SentYouAnEmailFragment> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<OneIdLoginInsights> oneIdLoginInsightsProvider;

  public SentYouAnEmailFragment_MembersInjector(Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.oneIdLoginInsightsProvider = oneIdLoginInsightsProvider;
  }

  public static MembersInjector<SentYouAnEmailFragment> create(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider) {
    return new SentYouAnEmailFragment_MembersInjector(translationsRepositoryProvider, oneIdLoginInsightsProvider);
  }

  @Override
  public void injectMembers(SentYouAnEmailFragment instance) {
    // The translations field is written by the ContainerFragment injector's helper rather than
    // here, so that helper decides how the field is assigned.
    ContainerFragment_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectOneIdLoginInsights(instance, oneIdLoginInsightsProvider.get());
  }

  /**
   * Static, so a field can be set directly without building an injector. It assigns the
   * non-private field as given, with no null check.
   */
  public static void injectOneIdLoginInsights(SentYouAnEmailFragment instance,
      OneIdLoginInsights oneIdLoginInsights) {
    instance.oneIdLoginInsights = oneIdLoginInsights;
  }
}
