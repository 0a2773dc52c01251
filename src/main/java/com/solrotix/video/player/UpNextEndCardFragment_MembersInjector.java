/*
 * Fills the single TranslationsRepository field of an UpNextEndCardFragment. The provider is
 * stored at construction, queried on each injectMembers call, and its value is assigned through
 * the public static method.
 */
package com.solrotix.video.player;

import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpNextEndCardFragment_MembersInjector implements MembersInjector<UpNextEndCardFragment> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  public UpNextEndCardFragment_MembersInjector(
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
  }

  public static MembersInjector<UpNextEndCardFragment> create(
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    return new UpNextEndCardFragment_MembersInjector(translationsRepositoryProvider);
  }

  @Override
  public void injectMembers(UpNextEndCardFragment instance) {
    injectTranslationsRepository(instance, translationsRepositoryProvider.get());
  }

  public static void injectTranslationsRepository(UpNextEndCardFragment instance,
      TranslationsRepository translationsRepository) {
    instance.translationsRepository = translationsRepository;
  }
}
