/*
 * Exposes a PaywallLauncherImpl as the PaywallLauncher type. get takes an instance from its
 * provider and passes it through PaywallActivityModule.INSTANCE.providePaywallLauncher. The result
 * must be non-null, or checkNotNullFromProvides throws NullPointerException.
 */
package com.solrotix.androidtv.commerce;

import com.solrotix.commerce.core.launcher.PaywallLauncher;
import com.solrotix.commerce.cuento.PaywallLauncherImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallActivityModule_ProvidePaywallLauncherFactory implements Provider<PaywallLauncher> {
  private final Provider<PaywallLauncherImpl> paywallLauncherImplProvider;

  public PaywallActivityModule_ProvidePaywallLauncherFactory(
      Provider<PaywallLauncherImpl> paywallLauncherImplProvider) {
    this.paywallLauncherImplProvider = paywallLauncherImplProvider;
  }

  /**
   * Each call asks the provider for a PaywallLauncherImpl again; whether it is the same instance
   * depends on that provider.
   */
  @Override
  public PaywallLauncher get() {
    return providePaywallLauncher(paywallLauncherImplProvider.get());
  }

  public static PaywallActivityModule_ProvidePaywallLauncherFactory create(
      Provider<PaywallLauncherImpl> paywallLauncherImplProvider) {
    return new PaywallActivityModule_ProvidePaywallLauncherFactory(paywallLauncherImplProvider);
  }

  public static PaywallLauncher providePaywallLauncher(PaywallLauncherImpl paywallLauncherImpl) {
    return Preconditions.checkNotNullFromProvides(PaywallActivityModule.INSTANCE.providePaywallLauncher(paywallLauncherImpl));
  }
}
