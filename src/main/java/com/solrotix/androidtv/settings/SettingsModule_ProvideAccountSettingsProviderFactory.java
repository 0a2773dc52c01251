/*
 * Supplies an AccountSettingsProvider from SettingsModule.INSTANCE, the module used by this and
 * the following factories, rather than the SettingsModelModule used above. Four dependencies are
 * held as providers and resolved only when get() runs. The static provideAccountSettingsProvider
 * performs the module call and the non-null check, so it can also be used with values already in
 * hand.
 */
package com.solrotix.androidtv.settings;

import com.solrotix.account.AccountRepository;
import com.solrotix.account.adobe.AdobePassProvider;
import com.solrotix.commerce.core.PaywallSkuRepository;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.settings.AccountSettingsProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideAccountSettingsProviderFactory implements Provider<AccountSettingsProvider> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<AdobePassProvider> adobePassProvider;

  private final Provider<PaywallSkuRepository> paywallSkuRepositoryProvider;

  public SettingsModule_ProvideAccountSettingsProviderFactory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<AdobePassProvider> adobePassProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.adobePassProvider = adobePassProvider;
    this.paywallSkuRepositoryProvider = paywallSkuRepositoryProvider;
  }

  @Override
  public AccountSettingsProvider get() {
    // Dependencies are resolved in declaration order: account repository, entitlement manager,
    // Adobe Pass provider, then paywall SKU repository. An exception from any of them stops the
    // call before the module is invoked.
    return provideAccountSettingsProvider(accountRepositoryProvider.get(), entitlementManagerProvider.get(), adobePassProvider.get(), paywallSkuRepositoryProvider.get());
  }

  public static SettingsModule_ProvideAccountSettingsProviderFactory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<AdobePassProvider> adobePassProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider) {
    return new SettingsModule_ProvideAccountSettingsProviderFactory(accountRepositoryProvider, entitlementManagerProvider, adobePassProvider, paywallSkuRepositoryProvider);
  }

  public static AccountSettingsProvider provideAccountSettingsProvider(
      AccountRepository accountRepository, EntitlementManager entitlementManager,
      AdobePassProvider adobePassProvider, PaywallSkuRepository paywallSkuRepository) {
    // Dagger's check turns a null module result into a NullPointerException. As a result, get()
    // either returns a non-null provider or throws.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideAccountSettingsProvider(accountRepository, entitlementManager, adobePassProvider, paywallSkuRepository));
  }
}
