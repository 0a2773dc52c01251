/*
 * Assembles a WizardStateManager from eight injected dependencies, calling PaywallWizardModule
 * through its static INSTANCE, so no module object is stored or passed to create(). Three inputs
 * are types that other factories in this package produce: WizardExternalDataProvider from the
 * external provider factory, WizardScreenTracker from the screen-tracker factory, and
 * SignpostManager from the signpost factory. Those types must therefore be available in the same
 * graph before this one can resolve. get() resolves all eight on each call, and the static method
 * applies the shared null check.
 */
package com.solrotix.androidtv.commerce;

import com.evtetec.wizard.analytics.WizardScreenTracker;
import com.evtetec.wizard.di.WizardStateManager;
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.core.dssdk.DsSdkOneIdProvider;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PaywallWizardModule_ProvidePaywallWizardStateManagerFactory implements Provider<WizardStateManager> {
  private final Provider<DsSdkOneIdProvider> oneIdProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  private final Provider<SignpostManager> signpostManagerProvider;

  /**
   * Despite lacking the Provider suffix, this field is the Provider wrapper; calling get() on it
   * returns the WizardExternalDataProvider itself.
   */
  private final Provider<WizardExternalDataProvider> externalDataProvider;

  private final Provider<WizardScreenTracker> wizardScreenTrackerProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  /**
   * Stores the eight providers without calling any of them, so constructing the factory triggers
   * no dependency creation.
   */
  public PaywallWizardModule_ProvidePaywallWizardStateManagerFactory(
      Provider<DsSdkOneIdProvider> oneIdProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<WizardExternalDataProvider> externalDataProvider,
      Provider<WizardScreenTracker> wizardScreenTrackerProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    this.oneIdProvider = oneIdProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.signpostManagerProvider = signpostManagerProvider;
    this.externalDataProvider = externalDataProvider;
    this.wizardScreenTrackerProvider = wizardScreenTrackerProvider;
    this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
  }

  /**
   * Every call resolves all eight providers in declaration order and asks the module for a new
   * state manager. Nothing is memoized in this class.
   */
  @Override
  public WizardStateManager get() {
    return providePaywallWizardStateManager(oneIdProvider.get(), entitlementManagerProvider.get(), coroutineScopeProvider.get(), appCoroutineDispatchersProvider.get(), signpostManagerProvider.get(), externalDataProvider.get(), wizardScreenTrackerProvider.get(), paywallConfigRepositoryProvider.get());
  }

  public static PaywallWizardModule_ProvidePaywallWizardStateManagerFactory create(
      Provider<DsSdkOneIdProvider> oneIdProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<WizardExternalDataProvider> externalDataProvider,
      Provider<WizardScreenTracker> wizardScreenTrackerProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    return new PaywallWizardModule_ProvidePaywallWizardStateManagerFactory(oneIdProvider, entitlementManagerProvider, coroutineScopeProvider, appCoroutineDispatchersProvider, signpostManagerProvider, externalDataProvider, wizardScreenTrackerProvider, paywallConfigRepositoryProvider);
  }

  /**
   * Static entry for callers that already hold the eight values. get() delegates here, so both
   * paths share one null check.
   */
  public static WizardStateManager providePaywallWizardStateManager(
      DsSdkOneIdProvider oneIdProvider, EntitlementManager entitlementManager,
      CoroutineScope coroutineScope, AppCoroutineDispatchers appCoroutineDispatchers,
      SignpostManager signpostManager, WizardExternalDataProvider externalDataProvider,
      WizardScreenTracker wizardScreenTracker, PaywallConfigRepository paywallConfigRepository) {
    // PaywallWizardModule.INSTANCE is read as a static field, so this works without any module
    // argument; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(PaywallWizardModule.INSTANCE.providePaywallWizardStateManager(oneIdProvider, entitlementManager, coroutineScope, appCoroutineDispatchers, signpostManager, externalDataProvider, wizardScreenTracker, paywallConfigRepository));
  }
}
