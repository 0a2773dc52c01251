/*
 * Sets the three injectable fields of a BamTempAccessRetryService, namely commerce mediator,
 * dssSession and paywall interactor, from providers supplied at construction. injectMembers pulls
 * one value from each provider per call, in that order, and assigns it through the matching static
 * setter. Those setters are public, so a single field can be set without building an injector.
 */
package com.solrotix.commerce.core.restoration;

import com.solrotix.commerce.core.CommerceMediator;
import com.solrotix.commerce.core.PaywallInteractor;
import com.solrotix.dss.core.session.JalviVikSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BamTempAccessRetryService_MembersInjector implements MembersInjector<BamTempAccessRetryService> {
  private final Provider<CommerceMediator> commerceMediatorProvider;

  /**
   * Supplies a JalviVikSession, which is stored in the service's dssSession field and not in a
   * field named after the type.
   */
  private final Provider<JalviVikSession> dssSessionProvider;

  private final Provider<PaywallInteractor> paywallInteractorProvider;

  public BamTempAccessRetryService_MembersInjector(
      Provider<CommerceMediator> commerceMediatorProvider,
      Provider<JalviVikSession> dssSessionProvider,
      Provider<PaywallInteractor> paywallInteractorProvider) {
    this.commerceMediatorProvider = commerceMediatorProvider;
    this.dssSessionProvider = dssSessionProvider;
    this.paywallInteractorProvider = paywallInteractorProvider;
  }

  public static MembersInjector<BamTempAccessRetryService> create(
      Provider<CommerceMediator> commerceMediatorProvider,
      Provider<JalviVikSession> dssSessionProvider,
      Provider<PaywallInteractor> paywallInteractorProvider) {
    return new BamTempAccessRetryService_MembersInjector(commerceMediatorProvider, dssSessionProvider, paywallInteractorProvider);
  }

  @Override
  public void injectMembers(BamTempAccessRetryService instance) {
    // Each get runs in this order, so a provider that throws leaves the fields after it unset
    // while the earlier ones keep their new values.
    injectCommerceMediator(instance, commerceMediatorProvider.get());
    injectDssSession(instance, dssSessionProvider.get());
    injectPaywallInteractor(instance, paywallInteractorProvider.get());
  }

  /**
   * Each setter only assigns; a null argument is stored as is, and calling a setter again
   * overwrites the earlier value.
   */
  public static void injectCommerceMediator(BamTempAccessRetryService instance,
      CommerceMediator commerceMediator) {
    instance.commerceMediator = commerceMediator;
  }

  public static void injectDssSession(BamTempAccessRetryService instance,
      JalviVikSession dssSession) {
    instance.dssSession = dssSession;
  }

  public static void injectPaywallInteractor(BamTempAccessRetryService instance,
      PaywallInteractor paywallInteractor) {
    instance.paywallInteractor = paywallInteractor;
  }
}
