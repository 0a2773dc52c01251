/*
 * Supplies a SubscriptionSettingsProvider built by SettingsModelModule.INSTANCE from an
 * EntitlementManager, a PageConfigRepository and DeepLinkingUtils. The three providers are stored
 * at construction and queried only inside get(), in that order. The module's result then passes
 * Dagger's non-null check. The static provideSubscriptionSettingsProvider can be called directly
 * with ready instances and applies the same check.
 */
package com.solrotix.androidtv.settings;

import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.settings.SubscriptionSettingsProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModelModule_ProvideSubscriptionSettingsProviderFactory implements Provider<SubscriptionSettingsProvider> {
  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<DeepLinkingUtils> deepLinkingUtilsProvider;

  public SettingsModelModule_ProvideSubscriptionSettingsProviderFactory(
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<DeepLinkingUtils> deepLinkingUtilsProvider) {
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.deepLinkingUtilsProvider = deepLinkingUtilsProvider;
  }

  @Override
  public SubscriptionSettingsProvider get() {
    // This factory does no caching: every get() call queries all three providers and calls the
    // module again. Whether callers share one instance depends on the providers and the module,
    // not on this class.
    return provideSubscriptionSettingsProvider(entitlementManagerProvider.get(), pageConfigRepositoryProvider.get(), deepLinkingUtilsProvider.get());
  }

  public static SettingsModelModule_ProvideSubscriptionSettingsProviderFactory create(
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<DeepLinkingUtils> deepLinkingUtilsProvider) {
    return new SettingsModelModule_ProvideSubscriptionSettingsProviderFactory(entitlementManagerProvider, pageConfigRepositoryProvider, deepLinkingUtilsProvider);
  }

  public static SubscriptionSettingsProvider provideSubscriptionSettingsProvider(
      EntitlementManager entitlementManager, PageConfigRepository pageConfigRepository,
      DeepLinkingUtils deepLinkingUtils) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(SettingsModelModule.INSTANCE.provideSubscriptionSettingsProvider(entitlementManager, pageConfigRepository, deepLinkingUtils));
  }
}
