/*
 * Supplies HeaderButtonsBuilder instances, each given a TranslationsRepository taken from the held
 * provider. get() reads the provider on every call and returns a new builder. create only stores
 * the provider, and newInstance builds straight from a repository already in hand.
 */
package com.solrotix.data.model.page;

import com.solrotix.translations.TranslationsRepository;

import javax.inject.Provider;

public final class HeaderButtonsBuilder_Factory implements Provider<HeaderButtonsBuilder> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  public HeaderButtonsBuilder_Factory(
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
  }

  @Override
  public HeaderButtonsBuilder get() {
    return newInstance(translationsRepositoryProvider.get());
  }

  public static HeaderButtonsBuilder_Factory create(
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    return new HeaderButtonsBuilder_Factory(translationsRepositoryProvider);
  }

  public static HeaderButtonsBuilder newInstance(
      TranslationsRepository translationsRepository) {
    return new HeaderButtonsBuilder(translationsRepository);
  }
}
