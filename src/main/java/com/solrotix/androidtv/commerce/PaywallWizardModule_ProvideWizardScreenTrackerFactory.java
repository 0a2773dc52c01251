/*
 * Turns a WizardAnalyticsImpl into the WizardScreenTracker type through PaywallWizardModule. This
 * binding and the WizardAnalytics binding therefore both start from a WizardAnalyticsImpl. The
 * resulting screen tracker is one of the inputs to the wizard state manager factory.
 */
package com.solrotix.androidtv.commerce;

import com.evtetec.wizard.analytics.WizardScreenTracker;
import com.solrotix.commerce.cuento.analytics.WizardAnalyticsImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallWizardModule_ProvideWizardScreenTrackerFactory implements Provider<WizardScreenTracker> {
  private final Provider<WizardAnalyticsImpl> wizardAnalyticsImplProvider;

  public PaywallWizardModule_ProvideWizardScreenTrackerFactory(
      Provider<WizardAnalyticsImpl> wizardAnalyticsImplProvider) {
    this.wizardAnalyticsImplProvider = wizardAnalyticsImplProvider;
  }

  /**
   * Resolves the implementation provider afresh on every call and asks the module again each time.
   */
  @Override
  public WizardScreenTracker get() {
    return provideWizardScreenTracker(wizardAnalyticsImplProvider.get());
  }

  public static PaywallWizardModule_ProvideWizardScreenTrackerFactory create(
      Provider<WizardAnalyticsImpl> wizardAnalyticsImplProvider) {
    return new PaywallWizardModule_ProvideWizardScreenTrackerFactory(wizardAnalyticsImplProvider);
  }

  /**
   * Throws NullPointerException instead of returning null when the module produces no tracker.
   */
  public static WizardScreenTracker provideWizardScreenTracker(
      WizardAnalyticsImpl wizardAnalyticsImpl) {
    return Preconditions.checkNotNullFromProvides(PaywallWizardModule.INSTANCE.provideWizardScreenTracker(wizardAnalyticsImpl));
  }
}
