/*
 * Supplies a WizardExternalDataProvider by combining an AnalyticsSectionProvider and the
 * AccountRepository through PaywallWizardModule. Both the analytics implementation factory and the
 * state manager factory take this type. The null check here therefore stops a missing value before
 * it can reach either of them.
 */
package com.solrotix.androidtv.commerce;

import com.solrotix.account.AccountRepository;
import com.solrotix.androidtv.analytics.AnalyticsSectionProvider;
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallWizardModule_ProvideWizardExternalProviderFactory implements Provider<WizardExternalDataProvider> {
  /**
   * Despite the name, this field is the Provider wrapper; calling get() on it returns the
   * AnalyticsSectionProvider itself.
   */
  private final Provider<AnalyticsSectionProvider> sectionProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public PaywallWizardModule_ProvideWizardExternalProviderFactory(
      Provider<AnalyticsSectionProvider> sectionProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.sectionProvider = sectionProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  /**
   * Resolves the section provider before the account repository, matching argument order, and
   * builds a new result through the module on each call.
   */
  @Override
  public WizardExternalDataProvider get() {
    return provideWizardExternalProvider(sectionProvider.get(), accountRepositoryProvider.get());
  }

  public static PaywallWizardModule_ProvideWizardExternalProviderFactory create(
      Provider<AnalyticsSectionProvider> sectionProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new PaywallWizardModule_ProvideWizardExternalProviderFactory(sectionProvider, accountRepositoryProvider);
  }

  public static WizardExternalDataProvider provideWizardExternalProvider(
      AnalyticsSectionProvider sectionProvider, AccountRepository accountRepository) {
    return Preconditions.checkNotNullFromProvides(PaywallWizardModule.INSTANCE.provideWizardExternalProvider(sectionProvider, accountRepository));
  }
}
