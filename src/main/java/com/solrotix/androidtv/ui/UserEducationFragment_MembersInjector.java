/*
 * Sets the translationsRepository field of a UserEducationFragment from a stored Provider,
 * fetching one repository per injectMembers call and routing it through the static
 * injectTranslationsRepository. That static method can also be used on its own, without the
 * provider, when a repository is already available.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserEducationFragment_MembersInjector implements MembersInjector<UserEducationFragment> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  public UserEducationFragment_MembersInjector(
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
  }

  public static MembersInjector<UserEducationFragment> create(
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    return new UserEducationFragment_MembersInjector(translationsRepositoryProvider);
  }

  @Override
  public void injectMembers(UserEducationFragment instance) {
    // Calling injectMembers again replaces the field with whatever the provider returns at that
    // moment.
    injectTranslationsRepository(instance, translationsRepositoryProvider.get());
  }

  public static void injectTranslationsRepository(UserEducationFragment instance,
      TranslationsRepository translationsRepository) {
    instance.translationsRepository = translationsRepository;
  }
}
