/*
 * Yields a SignpostManager that PaywallWizardModule builds from an InsightsManager. get() resolves
 * that single provider on each call and rejects a null result. The SignpostManager type is also an
 * input to the SKU repository and wizard state manager factories.
 */
package com.solrotix.androidtv.commerce;

import com.solrotix.framework.insights.signpostmanager.SignpostManager;
import com.solrotix.insights.InsightsManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallWizardModule_ProvideSignpostManagerFactory implements Provider<SignpostManager> {
  private final Provider<InsightsManager> insightsManagerProvider;

  public PaywallWizardModule_ProvideSignpostManagerFactory(
      Provider<InsightsManager> insightsManagerProvider) {
    this.insightsManagerProvider = insightsManagerProvider;
  }

  @Override
  public SignpostManager get() {
    return provideSignpostManager(insightsManagerProvider.get());
  }

  public static PaywallWizardModule_ProvideSignpostManagerFactory create(
      Provider<InsightsManager> insightsManagerProvider) {
    return new PaywallWizardModule_ProvideSignpostManagerFactory(insightsManagerProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so dependents never receive a missing
   * SignpostManager.
   */
  public static SignpostManager provideSignpostManager(InsightsManager insightsManager) {
    return Preconditions.checkNotNullFromProvides(PaywallWizardModule.INSTANCE.provideSignpostManager(insightsManager));
  }
}
