/*
 * Dagger provider that assembles DeepLinkingUtils from ten collaborators. They cover account and
 * identity data, feature, page and paywall configuration, entitlements, page loading, an SDK,
 * commerce and navigation. The constructor stores one provider for each. get resolves all ten in a
 * fixed order and forwards them to newInstance, which calls the DeepLinkingUtils constructor in
 * that same order. create is a static alternative to the constructor and takes the identical
 * parameter list.
 */
package com.solrotix.androidtv.utils;

import com.solrotix.account.AccountRepository;
import com.solrotix.androidtv.ui.navigation.NavigationUtils;
import com.solrotix.commerce.core.CommerceInteractor;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.data.page.PageProvider;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.watchespn.sdk.Watchespn;

import javax.inject.Provider;

public final class DeepLinkingUtils_Factory implements Provider<DeepLinkingUtils> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  /**
   * Unlike the other fields, this one lacks the Provider suffix, but it still holds a
   * Provider<PageProvider> that get resolves into the PageProvider argument.
   */
  private final Provider<PageProvider> pageProvider;

  private final Provider<Watchespn> watchespnSdkProvider;

  private final Provider<CommerceInteractor> commerceInteractorProvider;

  private final Provider<NavigationUtils> navigationUtilsProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  /**
   * Parameter order here has to line up with get and newInstance, because each provider feeds the
   * constructor argument in the same position.
   */
  public DeepLinkingUtils_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider, Provider<PageProvider> pageProvider,
      Provider<Watchespn> watchespnSdkProvider,
      Provider<CommerceInteractor> commerceInteractorProvider,
      Provider<NavigationUtils> navigationUtilsProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.pageProvider = pageProvider;
    this.watchespnSdkProvider = watchespnSdkProvider;
    this.commerceInteractorProvider = commerceInteractorProvider;
    this.navigationUtilsProvider = navigationUtilsProvider;
    this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
  }

  @Override
  public DeepLinkingUtils get() {
    // Every call resolves each of the ten providers once, in declaration order, and builds a new
    // DeepLinkingUtils; if any provider's get throws, no instance is created.
    return newInstance(accountRepositoryProvider.get(), oneIdRepositoryProvider.get(), featureConfigRepositoryProvider.get(), pageConfigRepositoryProvider.get(), entitlementManagerProvider.get(), pageProvider.get(), watchespnSdkProvider.get(), commerceInteractorProvider.get(), navigationUtilsProvider.get(), paywallConfigRepositoryProvider.get());
  }

  public static DeepLinkingUtils_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider, Provider<PageProvider> pageProvider,
      Provider<Watchespn> watchespnSdkProvider,
      Provider<CommerceInteractor> commerceInteractorProvider,
      Provider<NavigationUtils> navigationUtilsProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    // Static equivalent of the constructor; it adds no checks and shares no instances between
    // calls.
    return new DeepLinkingUtils_Factory(accountRepositoryProvider, oneIdRepositoryProvider, featureConfigRepositoryProvider, pageConfigRepositoryProvider, entitlementManagerProvider, pageProvider, watchespnSdkProvider, commerceInteractorProvider, navigationUtilsProvider, paywallConfigRepositoryProvider);
  }

  public static DeepLinkingUtils newInstance(AccountRepository accountRepository,
      OneIdRepository oneIdRepository, FeatureConfigRepository featureConfigRepository,
      PageConfigRepository pageConfigRepository, EntitlementManager entitlementManager,
      PageProvider pageProvider, Watchespn watchespnSdk, CommerceInteractor commerceInteractor,
      NavigationUtils navigationUtils, PaywallConfigRepository paywallConfigRepository) {
    // Construction path that needs no providers; the ten arguments reach the DeepLinkingUtils
    // constructor unchanged and in order.
    return new DeepLinkingUtils(accountRepository, oneIdRepository, featureConfigRepository, pageConfigRepository, entitlementManager, pageProvider, watchespnSdk, commerceInteractor, navigationUtils, paywallConfigRepository);
  }
}
