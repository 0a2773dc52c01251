/*
 * Injects a TranslationsRepository into ContainerFragment's translationsRepository field. The
 * repository is taken from the provider each time injectMembers runs. The static helper writes the
 * field directly, so the field must stay visible within this package.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ContainerFragment_MembersInjector implements MembersInjector<ContainerFragment> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  public ContainerFragment_MembersInjector(
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
  }

  /**
   * Stores the provider without calling it; no repository is fetched until injectMembers.
   */
  public static MembersInjector<ContainerFragment> create(
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    return new ContainerFragment_MembersInjector(translationsRepositoryProvider);
  }

  @Override
  public void injectMembers(ContainerFragment instance) {
    injectTranslationsRepository(instance, translationsRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.ContainerFragment.translationsRepository")
  public static void injectTranslationsRepository(ContainerFragment instance,
      TranslationsRepository translationsRepository) {
    instance.translationsRepository = translationsRepository;
  }
}
