/*
 * Supplies a CommerceInteractor through CommerceModule.INSTANCE.provideCuentoCommerceInteractor.
 * Eight providers are stored at construction. Each get call pulls one value from every provider
 * and passes them to the static provideCuentoCommerceInteractor. That static method forwards the
 * arguments unchanged to the module and fails with NullPointerException if the module returns
 * null. No instance is cached here, so each get builds through the module again.
 */
package com.solrotix.androidtv.commerce;

import com.evtetec.wizard.data.WizardDataMapper;
import com.evtetec.wizard.di.WizardStateManager;
import com.solrotix.commerce.core.CommerceInteractor;
import com.solrotix.commerce.core.CommerceMediator;
import com.solrotix.commerce.cuento.PaywallRepository;
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommerceModule_ProvideCuentoCommerceInteractorFactory implements Provider<CommerceInteractor> {
  /**
   * Holds providers rather than instances, so building the dependencies is deferred until get and
   * repeated on each call.
   */
  private final Provider<CommerceMediator> commerceMediatorProvider;

  private final Provider<PaywallRepository> paywallRepositoryProvider;

  private final Provider<WizardStateManager> wizardStateManagerProvider;

  private final Provider<WizardDataMapper> wizardDataMapperProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<SignpostManager> signpostManagerProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  /**
   * Despite its name, this field is a Provider that supplies a WizardExternalDataProvider, not the
   * value itself.
   */
  private final Provider<WizardExternalDataProvider> externalDataProvider;

  /**
   * Providers are assigned without null checks; a null one surfaces only when get dereferences it.
   */
  public CommerceModule_ProvideCuentoCommerceInteractorFactory(
      Provider<CommerceMediator> commerceMediatorProvider,
      Provider<PaywallRepository> paywallRepositoryProvider,
      Provider<WizardStateManager> wizardStateManagerProvider,
      Provider<WizardDataMapper> wizardDataMapperProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<WizardExternalDataProvider> externalDataProvider) {
    this.commerceMediatorProvider = commerceMediatorProvider;
    this.paywallRepositoryProvider = paywallRepositoryProvider;
    this.wizardStateManagerProvider = wizardStateManagerProvider;
    this.wizardDataMapperProvider = wizardDataMapperProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.signpostManagerProvider = signpostManagerProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.externalDataProvider = externalDataProvider;
  }

  /**
   * Argument order must match the static method's parameter list: mediator, paywall repository,
   * wizard state manager, wizard data mapper, entitlement manager, signpost manager, dispatchers,
   * external data provider.
   */
  @Override
  public CommerceInteractor get() {
    return provideCuentoCommerceInteractor(commerceMediatorProvider.get(), paywallRepositoryProvider.get(), wizardStateManagerProvider.get(), wizardDataMapperProvider.get(), entitlementManagerProvider.get(), signpostManagerProvider.get(), appCoroutineDispatchersProvider.get(), externalDataProvider.get());
  }

  /**
   * Static factory equivalent to the constructor. It only stores the eight providers and calls
   * none of them.
   */
  public static CommerceModule_ProvideCuentoCommerceInteractorFactory create(
      Provider<CommerceMediator> commerceMediatorProvider,
      Provider<PaywallRepository> paywallRepositoryProvider,
      Provider<WizardStateManager> wizardStateManagerProvider,
      Provider<WizardDataMapper> wizardDataMapperProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<WizardExternalDataProvider> externalDataProvider) {
    return new CommerceModule_ProvideCuentoCommerceInteractorFactory(commerceMediatorProvider, paywallRepositoryProvider, wizardStateManagerProvider, wizardDataMapperProvider, entitlementManagerProvider, signpostManagerProvider, appCoroutineDispatchersProvider, externalDataProvider);
  }

  /**
   * Can be called directly with ready instances, bypassing the providers. A null from the module
   * surfaces as a NullPointerException from checkNotNullFromProvides rather than as a null
   * interactor.
   */
  public static CommerceInteractor provideCuentoCommerceInteractor(
      CommerceMediator commerceMediator, PaywallRepository paywallRepository,
      WizardStateManager wizardStateManager, WizardDataMapper wizardDataMapper,
      EntitlementManager entitlementManager, SignpostManager signpostManager,
      AppCoroutineDispatchers appCoroutineDispatchers,
      WizardExternalDataProvider externalDataProvider) {
    return Preconditions.checkNotNullFromProvides(CommerceModule.INSTANCE.provideCuentoCommerceInteractor(commerceMediator, paywallRepository, wizardStateManager, wizardDataMapper, entitlementManager, signpostManager, appCoroutineDispatchers, externalDataProvider));
  }
}
