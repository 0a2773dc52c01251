/*
 * Supplies a PaywallSkuRepository: it resolves five Providers and passes their values, with the
 * PaywallApiModule, to providePaywallSkuRepository, then null-checks the result. It follows the
 * same create/get/static-provide shape as the paywall repository factory beside it. One of its
 * inputs is SignpostManager, the type that PaywallWizardModule_ProvideSignpostManagerFactory
 * yields.
 */
package com.solrotix.androidtv.commerce;

import android.content.SharedPreferences;

import com.jalnovo.sdk.flex.FlexApi;
import com.solrotix.commerce.core.PaywallSkuRepository;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallApiModule_ProvidePaywallSkuRepositoryFactory implements Provider<PaywallSkuRepository> {
  /**
   * Instance module on which providePaywallSkuRepository is invoked. It is stored once and reused
   * by every get() call, while the other dependencies are fetched fresh each time.
   */
  private final PaywallApiModule module;

  private final Provider<FlexApi> flexApiProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  private final Provider<SignpostManager> signpostManagerProvider;

  public PaywallApiModule_ProvidePaywallSkuRepositoryFactory(PaywallApiModule module,
      Provider<FlexApi> flexApiProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
      Provider<SignpostManager> signpostManagerProvider) {
    this.module = module;
    this.flexApiProvider = flexApiProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
    this.signpostManagerProvider = signpostManagerProvider;
  }

  /**
   * Resolves the five providers in argument order on every call and builds a new result through
   * the module each time; no value is kept between calls.
   */
  @Override
  public PaywallSkuRepository get() {
    return providePaywallSkuRepository(module, flexApiProvider.get(), appCoroutineDispatchersProvider.get(), sharedPreferencesProvider.get(), paywallConfigRepositoryProvider.get(), signpostManagerProvider.get());
  }

  public static PaywallApiModule_ProvidePaywallSkuRepositoryFactory create(PaywallApiModule module,
      Provider<FlexApi> flexApiProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
      Provider<SignpostManager> signpostManagerProvider) {
    return new PaywallApiModule_ProvidePaywallSkuRepositoryFactory(module, flexApiProvider, appCoroutineDispatchersProvider, sharedPreferencesProvider, paywallConfigRepositoryProvider, signpostManagerProvider);
  }

  public static PaywallSkuRepository providePaywallSkuRepository(PaywallApiModule instance,
      FlexApi flexApi, AppCoroutineDispatchers appCoroutineDispatchers,
      SharedPreferences sharedPreferences, PaywallConfigRepository paywallConfigRepository,
      SignpostManager signpostManager) {
    // A null return from the module becomes a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.providePaywallSkuRepository(flexApi, appCoroutineDispatchers, sharedPreferences, paywallConfigRepository, signpostManager));
  }
}
