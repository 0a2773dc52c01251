/*
 * Supplies a PaywallSkuPricingRepository by calling
 * PaywallActivityModule.INSTANCE.provideMainPaywallSkuPricingRepository. The dependencies are the
 * same six as the account management factory: context, debug flag, PaywallInteractor,
 * JalviVikSession, PaywallConfigRepository and SignpostManager. get reads each provider and hands
 * the values to the static method, which forwards them to the module and throws
 * NullPointerException if the module returns null. Nothing is cached, so each get asks the module
 * again.
 */
package com.solrotix.androidtv.commerce;

import android.content.Context;

import com.solrotix.commerce.core.PaywallInteractor;
import com.solrotix.commerce.core.PaywallSkuPricingRepository;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.dss.core.session.JalviVikSession;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallActivityModule_ProvideMainPaywallSkuPricingRepositoryFactory implements Provider<PaywallSkuPricingRepository> {
  private final Provider<Context> contextProvider;

  /**
   * The static method takes a primitive boolean, so a null Boolean from this provider fails with
   * NullPointerException during unboxing in get.
   */
  private final Provider<Boolean> debugProvider;

  private final Provider<PaywallInteractor> paywallInteractorProvider;

  private final Provider<JalviVikSession> streamingSessionProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  private final Provider<SignpostManager> signpostManagerProvider;

  /**
   * Only stores the six providers, without checking them for null.
   */
  public PaywallActivityModule_ProvideMainPaywallSkuPricingRepositoryFactory(
      Provider<Context> contextProvider, Provider<Boolean> debugProvider,
      Provider<PaywallInteractor> paywallInteractorProvider,
      Provider<JalviVikSession> streamingSessionProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
      Provider<SignpostManager> signpostManagerProvider) {
    this.contextProvider = contextProvider;
    this.debugProvider = debugProvider;
    this.paywallInteractorProvider = paywallInteractorProvider;
    this.streamingSessionProvider = streamingSessionProvider;
    this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
    this.signpostManagerProvider = signpostManagerProvider;
  }

  /**
   * Pulls a fresh value from all six providers on each call, in the order the static method's
   * parameters expect.
   */
  @Override
  public PaywallSkuPricingRepository get() {
    return provideMainPaywallSkuPricingRepository(contextProvider.get(), debugProvider.get(), paywallInteractorProvider.get(), streamingSessionProvider.get(), paywallConfigRepositoryProvider.get(), signpostManagerProvider.get());
  }

  /**
   * Equivalent to the constructor; no provider is called here.
   */
  public static PaywallActivityModule_ProvideMainPaywallSkuPricingRepositoryFactory create(
      Provider<Context> contextProvider, Provider<Boolean> debugProvider,
      Provider<PaywallInteractor> paywallInteractorProvider,
      Provider<JalviVikSession> streamingSessionProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
      Provider<SignpostManager> signpostManagerProvider) {
    return new PaywallActivityModule_ProvideMainPaywallSkuPricingRepositoryFactory(contextProvider, debugProvider, paywallInteractorProvider, streamingSessionProvider, paywallConfigRepositoryProvider, signpostManagerProvider);
  }

  /**
   * Usable without a factory instance when the dependencies are already at hand.
   * checkNotNullFromProvides guarantees a non-null repository or throws.
   */
  public static PaywallSkuPricingRepository provideMainPaywallSkuPricingRepository(Context context,
      boolean debug, PaywallInteractor paywallInteractor,
      JalviVikSession streamingSession,
      PaywallConfigRepository paywallConfigRepository, SignpostManager signpostManager) {
    return Preconditions.checkNotNullFromProvides(PaywallActivityModule.INSTANCE.provideMainPaywallSkuPricingRepository(context, debug, paywallInteractor, streamingSession, paywallConfigRepository, signpostManager));
  }
}
