/*
 * Supplies a SubscriptionSettingsProvider through SettingsModule.INSTANCE from an
 * EntitlementManager, a PageConfigRepository and DeepLinkingUtils, with the same shape as the
 * SettingsModelModule factory above. The constructor or create() stores the providers, and they
 * are resolved only in get(). The static provideSubscriptionSettingsProvider applies Dagger's
 * non-null check to what the module returns.
 */
package com.solrotix.androidtv.settings;

import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.settings.SubscriptionSettingsProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSubscriptionSettingsProviderFactory implements Provider<SubscriptionSettingsProvider> {
  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<DeepLinkingUtils> deepLinkingUtilsProvider;

  public SettingsModule_ProvideSubscriptionSettingsProviderFactory(
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<DeepLinkingUtils> deepLinkingUtilsProvider) {
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.deepLinkingUtilsProvider = deepLinkingUtilsProvider;
  }

  @Override
  public SubscriptionSettingsProvider get() {
    // The entitlement manager is resolved first and the deep-linking utilities last. A failure in
    // any lookup skips the remaining lookups and the module call.
    return provideSubscriptionSettingsProvider(entitlementManagerProvider.get(), pageConfigRepositoryProvider.get(), deepLinkingUtilsProvider.get());
  }

  public static SettingsModule_ProvideSubscriptionSettingsProviderFactory create(
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<DeepLinkingUtils> deepLinkingUtilsProvider) {
    // Equivalent to the constructor; it lets callers build the factory without using new.
    return new SettingsModule_ProvideSubscriptionSettingsProviderFactory(entitlementManagerProvider, pageConfigRepositoryProvider, deepLinkingUtilsProvider);
  }

  public static SubscriptionSettingsProvider provideSubscriptionSettingsProvider(
      EntitlementManager entitlementManager, PageConfigRepository pageConfigRepository,
      DeepLinkingUtils deepLinkingUtils) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideSubscriptionSettingsProvider(entitlementManager, pageConfigRepository, deepLinkingUtils));
  }
}
