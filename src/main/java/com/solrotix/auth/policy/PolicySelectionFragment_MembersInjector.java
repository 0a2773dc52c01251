/*
 * Injects two fields into a PolicySelectionFragment, using providers captured by the constructor
 * or by create(). On each injectMembers call, both providers are asked for a value. The
 * translations repository goes in first, through ContainerFragment_MembersInjector's shared
 * helper. The login insights field is assigned next, through this class's static helper, so other
 * code can reuse that helper on its own.
 */
package com.solrotix.auth.policy;

import com.solrotix.androidtv.ui.ContainerFragment_MembersInjector;
import com.solrotix.insights.login.OneIdLoginInsights;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PolicySelectionFragment_MembersInjector implements MembersInjector<PolicySelectionFragment> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<OneIdLoginInsights> oneIdLoginInsightsProvider;

  public PolicySelectionFragment_MembersInjector(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.oneIdLoginInsightsProvider = oneIdLoginInsightsProvider;
  }

  public static MembersInjector<PolicySelectionFragment> create(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider) {
    return new PolicySelectionFragment_MembersInjector(translationsRepositoryProvider, oneIdLoginInsightsProvider);
  }

  @Override
  public void injectMembers(PolicySelectionFragment instance) {
    // The translations assignment is delegated to the ContainerFragment injector, so that helper
    // decides how the field is written.
    ContainerFragment_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectOneIdLoginInsights(instance, oneIdLoginInsightsProvider.get());
  }

  /**
   * Writes the non-private oneIdLoginInsights field directly and does not check for null.
   */
  public static void injectOneIdLoginInsights(PolicySelectionFragment instance,
      OneIdLoginInsights oneIdLoginInsights) {
    instance.oneIdLoginInsights = oneIdLoginInsights;
  }
}
