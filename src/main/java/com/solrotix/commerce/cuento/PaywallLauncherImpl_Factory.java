/*
 * Builds PaywallLauncherImpl instances from eleven injected providers. Each get() resolves every
 * provider once, in declaration order, and passes the values by position to newInstance, which
 * invokes the launcher constructor. create wraps the given providers in a new factory without
 * resolving them, and newInstance builds a launcher directly from values the caller already has.
 * The only state is the set of final provider fields, fixed at construction; no built launcher is
 * kept.
 */
package com.solrotix.commerce.cuento;

import android.content.Context;

import com.evtetec.wizard.data.WizardDataMapper;
import com.evtetec.wizard.di.WizardStateManager;
import com.evtetec.wizard.ui.modules.WizardEntryUI;
import com.solrotix.commerce.core.PaywallSkuPricingRepository;
import com.solrotix.commerce.core.PaywallSkuRepository;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;

import javax.inject.Provider;

/**
 * Shares five dependency types with FentatiaWizardAdapter_Factory (Context, EntitlementManager,
 * SignpostManager, WizardStateManager and PaywallConfigRepository) but keeps its own provider
 * fields. The two factories therefore share instances only if the same providers, or providers
 * returning the same objects, are passed to both.
 */
public final class PaywallLauncherImpl_Factory implements Provider<PaywallLauncherImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<WizardEntryUI> entryUiProvider;

  private final Provider<PaywallSkuRepository> paywallSkuRepositoryProvider;

  /**
   * PaywallRepository is referenced without an import, so it is a type in this same package.
   */
  private final Provider<PaywallRepository> paywallRepositoryProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<WizardDataMapper> wizardDataMapperProvider;

  /**
   * Supplies AppCoroutineDispatchers; get() passes the resolved value to the dispatchers parameter
   * of newInstance.
   */
  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  private final Provider<SignpostManager> signpostManagerProvider;

  private final Provider<WizardStateManager> wizardStateManagerProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  private final Provider<PaywallSkuPricingRepository> paywallSkuPricingRepositoryProvider;

  /**
   * Only stores the providers and calls none of them here, so a provider that fails or is null
   * shows up on get(), not when the factory is made.
   */
  public PaywallLauncherImpl_Factory(
      Provider<Context> contextProvider, Provider<WizardEntryUI> entryUiProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider,
      Provider<PaywallRepository> paywallRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<WizardDataMapper> wizardDataMapperProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<WizardStateManager> wizardStateManagerProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
      Provider<PaywallSkuPricingRepository> paywallSkuPricingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.entryUiProvider = entryUiProvider;
    this.paywallSkuRepositoryProvider = paywallSkuRepositoryProvider;
    this.paywallRepositoryProvider = paywallRepositoryProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.wizardDataMapperProvider = wizardDataMapperProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.signpostManagerProvider = signpostManagerProvider;
    this.wizardStateManagerProvider = wizardStateManagerProvider;
    this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
    this.paywallSkuPricingRepositoryProvider = paywallSkuPricingRepositoryProvider;
  }

  @Override
  public PaywallLauncherImpl get() {
    // All eleven arguments are evaluated left to right, so the Context provider is asked first and
    // the pricing repository provider last. If one throws, later providers are not called and no
    // launcher is built.
    return newInstance(contextProvider.get(), entryUiProvider.get(), paywallSkuRepositoryProvider.get(), paywallRepositoryProvider.get(), entitlementManagerProvider.get(), wizardDataMapperProvider.get(), dispatchersProvider.get(), signpostManagerProvider.get(), wizardStateManagerProvider.get(), paywallConfigRepositoryProvider.get(), paywallSkuPricingRepositoryProvider.get());
  }

  public static PaywallLauncherImpl_Factory create(
      Provider<Context> contextProvider, Provider<WizardEntryUI> entryUiProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider,
      Provider<PaywallRepository> paywallRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<WizardDataMapper> wizardDataMapperProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<WizardStateManager> wizardStateManagerProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
      Provider<PaywallSkuPricingRepository> paywallSkuPricingRepositoryProvider) {
    // Passes the providers through unchanged and in the same order. Since every type argument
    // differs, a misplaced provider would not compile.
    return new PaywallLauncherImpl_Factory(contextProvider, entryUiProvider, paywallSkuRepositoryProvider, paywallRepositoryProvider, entitlementManagerProvider, wizardDataMapperProvider, dispatchersProvider, signpostManagerProvider, wizardStateManagerProvider, paywallConfigRepositoryProvider, paywallSkuPricingRepositoryProvider);
  }

  public static PaywallLauncherImpl newInstance(Context context, WizardEntryUI entryUI,
      PaywallSkuRepository paywallSkuRepository, PaywallRepository paywallRepository,
      EntitlementManager entitlementManager, WizardDataMapper wizardDataMapper,
      AppCoroutineDispatchers dispatchers, SignpostManager signpostManager,
      WizardStateManager wizardStateManager, PaywallConfigRepository paywallConfigRepository,
      PaywallSkuPricingRepository paywallSkuPricingRepository) {
    // Creates a new launcher on every call and hands on the values by position exactly as
    // received, including any nulls.
    return new PaywallLauncherImpl(context, entryUI, paywallSkuRepository, paywallRepository, entitlementManager, wizardDataMapper, dispatchers, signpostManager, wizardStateManager, paywallConfigRepository, paywallSkuPricingRepository);
  }
}
