/*
 * Sets the translationsRepository field of an UpcomingActivity from a stored Provider.
 * injectMembers takes one repository from the provider per call and passes it to the static
 * injectTranslationsRepository, which can also be called directly with a repository already in
 * hand.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpcomingActivity_MembersInjector implements MembersInjector<UpcomingActivity> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  public UpcomingActivity_MembersInjector(
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
  }

  public static MembersInjector<UpcomingActivity> create(
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    return new UpcomingActivity_MembersInjector(translationsRepositoryProvider);
  }

  @Override
  public void injectMembers(UpcomingActivity instance) {
    injectTranslationsRepository(instance, translationsRepositoryProvider.get());
  }

  public static void injectTranslationsRepository(UpcomingActivity instance,
      TranslationsRepository translationsRepository) {
    // Writes the field directly, so the activity's translationsRepository must stay non-private
    // and reachable from this package.
    instance.translationsRepository = translationsRepository;
  }
}
