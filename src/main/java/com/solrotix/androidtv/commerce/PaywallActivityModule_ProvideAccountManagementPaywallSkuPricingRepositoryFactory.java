/*
 * Supplies a PaywallSkuPricingRepository by calling
 * PaywallActivityModule.INSTANCE.provideAccountManagementPaywallSkuPricingRepository. The call
 * takes a context, a debug flag, a PaywallInteractor, a JalviVikSession, a PaywallConfigRepository
 * and a SignpostManager. The six providers are stored at construction and read on every get, which
 * passes their values to the static method. That method rejects a null module result with
 * NullPointerException. The class matches the main pricing repository factory except for which
 * module method it calls.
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

public final class PaywallActivityModule_ProvideAccountManagementPaywallSkuPricingRepositoryFactory implements Provider<PaywallSkuPricingRepository> {
  private final Provider<Context> contextProvider;

  /**
   * The Boolean from this provider is unboxed when passed to the static method's boolean
   * parameter, so a null value would throw NullPointerException inside get.
   */
  private final Provider<Boolean> debugProvider;

  private final Provider<PaywallInteractor> paywallInteractorProvider;

  private final Provider<JalviVikSession> streamingSessionProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  private final Provider<SignpostManager> signpostManagerProvider;

  /**
   * No null checks on providers; a missing one fails at the first get.
   */
  public PaywallActivityModule_ProvideAccountManagementPaywallSkuPricingRepositoryFactory(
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
   * Every call reads all six providers again, so the debug flag and session reflect whatever the
   * providers return at that moment.
   */
  @Override
  public PaywallSkuPricingRepository get() {
    return provideAccountManagementPaywallSkuPricingRepository(contextProvider.get(), debugProvider.get(), paywallInteractorProvider.get(), streamingSessionProvider.get(), paywallConfigRepositoryProvider.get(), signpostManagerProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get.
   */
  public static PaywallActivityModule_ProvideAccountManagementPaywallSkuPricingRepositoryFactory create(
      Provider<Context> contextProvider, Provider<Boolean> debugProvider,
      Provider<PaywallInteractor> paywallInteractorProvider,
      Provider<JalviVikSession> streamingSessionProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
      Provider<SignpostManager> signpostManagerProvider) {
    return new PaywallActivityModule_ProvideAccountManagementPaywallSkuPricingRepositoryFactory(contextProvider, debugProvider, paywallInteractorProvider, streamingSessionProvider, paywallConfigRepositoryProvider, signpostManagerProvider);
  }

  /**
   * Takes the debug flag as a primitive. It returns only non-null repositories, because
   * checkNotNullFromProvides throws on null.
   */
  public static PaywallSkuPricingRepository provideAccountManagementPaywallSkuPricingRepository(
      Context context, boolean debug, PaywallInteractor paywallInteractor,
      JalviVikSession streamingSession,
      PaywallConfigRepository paywallConfigRepository, SignpostManager signpostManager) {
    return Preconditions.checkNotNullFromProvides(PaywallActivityModule.INSTANCE.provideAccountManagementPaywallSkuPricingRepository(context, debug, paywallInteractor, streamingSession, paywallConfigRepository, signpostManager));
  }
}
