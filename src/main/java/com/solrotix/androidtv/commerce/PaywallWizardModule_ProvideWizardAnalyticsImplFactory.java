/*
 * Builds a WizardAnalyticsImpl from an AnalyticsEventTracker, a WizardExternalDataProvider and the
 * PaywallConfigRepository. The factories for WizardAnalytics and WizardScreenTracker both take
 * this type as their only input. get() resolves the three providers in that order, and the static
 * method forwards them to PaywallWizardModule.INSTANCE with a null check on the result.
 */
package com.solrotix.androidtv.commerce;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.commerce.cuento.analytics.WizardAnalyticsImpl;
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider;
import com.solrotix.configuration.paywall.PaywallConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallWizardModule_ProvideWizardAnalyticsImplFactory implements Provider<WizardAnalyticsImpl> {
  private final Provider<AnalyticsEventTracker> eventTrackerProvider;

  /**
   * Provider for the WizardExternalDataProvider type made by
   * PaywallWizardModule_ProvideWizardExternalProviderFactory. It is a Provider even though its
   * name has no Provider suffix.
   */
  private final Provider<WizardExternalDataProvider> externalDataProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  public PaywallWizardModule_ProvideWizardAnalyticsImplFactory(
      Provider<AnalyticsEventTracker> eventTrackerProvider,
      Provider<WizardExternalDataProvider> externalDataProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.externalDataProvider = externalDataProvider;
    this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
  }

  /**
   * Nothing is cached here, so two get() calls ask the module twice and may yield two analytics
   * objects, unless the bound provider for this type is scoped.
   */
  @Override
  public WizardAnalyticsImpl get() {
    return provideWizardAnalyticsImpl(eventTrackerProvider.get(), externalDataProvider.get(), paywallConfigRepositoryProvider.get());
  }

  public static PaywallWizardModule_ProvideWizardAnalyticsImplFactory create(
      Provider<AnalyticsEventTracker> eventTrackerProvider,
      Provider<WizardExternalDataProvider> externalDataProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    return new PaywallWizardModule_ProvideWizardAnalyticsImplFactory(eventTrackerProvider, externalDataProvider, paywallConfigRepositoryProvider);
  }

  /**
   * get() delegates here, so the Provider path and a caller with ready values both throw
   * NullPointerException on a null module result.
   */
  public static WizardAnalyticsImpl provideWizardAnalyticsImpl(AnalyticsEventTracker eventTracker,
      WizardExternalDataProvider externalDataProvider,
      PaywallConfigRepository paywallConfigRepository) {
    return Preconditions.checkNotNullFromProvides(PaywallWizardModule.INSTANCE.provideWizardAnalyticsImpl(eventTracker, externalDataProvider, paywallConfigRepository));
  }
}
