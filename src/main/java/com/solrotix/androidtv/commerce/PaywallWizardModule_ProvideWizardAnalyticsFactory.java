/*
 * Exposes a WizardAnalyticsImpl under the WizardAnalytics type by passing it through
 * PaywallWizardModule.provideWizardAnalytics. get() resolves the single implementation provider on
 * each call and null-checks the module's result.
 */
package com.solrotix.androidtv.commerce;

import com.evtetec.wizard.analytics.WizardAnalytics;
import com.solrotix.commerce.cuento.analytics.WizardAnalyticsImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallWizardModule_ProvideWizardAnalyticsFactory implements Provider<WizardAnalytics> {
  private final Provider<WizardAnalyticsImpl> wizardAnalyticsImplProvider;

  public PaywallWizardModule_ProvideWizardAnalyticsFactory(
      Provider<WizardAnalyticsImpl> wizardAnalyticsImplProvider) {
    this.wizardAnalyticsImplProvider = wizardAnalyticsImplProvider;
  }

  /**
   * Calling get() twice resolves the implementation provider twice. Whether both calls see the
   * same object depends on how that provider is scoped, not on this class.
   */
  @Override
  public WizardAnalytics get() {
    return provideWizardAnalytics(wizardAnalyticsImplProvider.get());
  }

  public static PaywallWizardModule_ProvideWizardAnalyticsFactory create(
      Provider<WizardAnalyticsImpl> wizardAnalyticsImplProvider) {
    return new PaywallWizardModule_ProvideWizardAnalyticsFactory(wizardAnalyticsImplProvider);
  }

  /**
   * Usable without providers when the caller already has the implementation. The check covers the
   * module's return value, not the argument.
   */
  public static WizardAnalytics provideWizardAnalytics(WizardAnalyticsImpl wizardAnalyticsImpl) {
    return Preconditions.checkNotNullFromProvides(PaywallWizardModule.INSTANCE.provideWizardAnalytics(wizardAnalyticsImpl));
  }
}
