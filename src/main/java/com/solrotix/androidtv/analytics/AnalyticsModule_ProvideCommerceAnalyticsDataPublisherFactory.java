/*
 * Supplies the commerce AnalyticsDataPublisher by reading an AccountRepository and an
 * EntitlementManager on each get(). It passes them to
 * AnalyticsModule.INSTANCE.provideCommerceAnalyticsDataPublisher. The Mvpd factory takes the same
 * two inputs and returns the same type, and only the module method called differs, so keep the two
 * apart when editing either one.
 */
package com.solrotix.androidtv.analytics;

import com.solrotix.account.AccountRepository;
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher;
import com.solrotix.entitlements.EntitlementManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("nullness")
public final class AnalyticsModule_ProvideCommerceAnalyticsDataPublisherFactory implements Provider<AnalyticsDataPublisher> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  public AnalyticsModule_ProvideCommerceAnalyticsDataPublisherFactory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
  }

  @Override
  public AnalyticsDataPublisher get() {
    return provideCommerceAnalyticsDataPublisher(accountRepositoryProvider.get(), entitlementManagerProvider.get());
  }

  public static AnalyticsModule_ProvideCommerceAnalyticsDataPublisherFactory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider) {
    return new AnalyticsModule_ProvideCommerceAnalyticsDataPublisherFactory(accountRepositoryProvider, entitlementManagerProvider);
  }

  public static AnalyticsDataPublisher provideCommerceAnalyticsDataPublisher(
      AccountRepository accountRepository, EntitlementManager entitlementManager) {
    // The module's return value goes through checkNotNullFromProvides, which throws on null, so no
    // null publisher is handed out.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideCommerceAnalyticsDataPublisher(accountRepository, entitlementManager));
  }
}
