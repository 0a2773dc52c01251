/*
 * Supplies the Mvpd AnalyticsDataPublisher: get() reads an AccountRepository and an
 * EntitlementManager and passes them to
 * AnalyticsModule.INSTANCE.provideMvpdAnalyticsDataPublisher. Its inputs and output match the
 * commerce publisher factory, so the module method called here is the only thing that decides
 * which publisher this factory produces.
 */
package com.solrotix.androidtv.analytics;

import com.solrotix.account.AccountRepository;
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher;
import com.solrotix.entitlements.EntitlementManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("nullness")
public final class AnalyticsModule_ProvideMvpdAnalyticsDataPublisherFactory implements Provider<AnalyticsDataPublisher> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  public AnalyticsModule_ProvideMvpdAnalyticsDataPublisherFactory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
  }

  @Override
  public AnalyticsDataPublisher get() {
    // Both providers are read again on every get() and the module method runs each time, so this
    // factory never holds on to one publisher.
    return provideMvpdAnalyticsDataPublisher(accountRepositoryProvider.get(), entitlementManagerProvider.get());
  }

  public static AnalyticsModule_ProvideMvpdAnalyticsDataPublisherFactory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider) {
    return new AnalyticsModule_ProvideMvpdAnalyticsDataPublisherFactory(accountRepositoryProvider, entitlementManagerProvider);
  }

  public static AnalyticsDataPublisher provideMvpdAnalyticsDataPublisher(
      AccountRepository accountRepository, EntitlementManager entitlementManager) {
    // A null result from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideMvpdAnalyticsDataPublisher(accountRepository, entitlementManager));
  }
}
