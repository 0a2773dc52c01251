/*
 * Supplies a OneIdAuthProvider to the dependency graph through
 * OneIdAuthModule.providePrePurchaseProvider. Seven providers are captured at construction and
 * stay untouched until get: the page and authorization config repositories, a favorites client, a
 * session, the OneId repository, an entitlement manager and a paywall SKU repository. Each get
 * resolves all seven in the order the module method declares them and forwards them with the
 * module. It fails if the module returns null. The factory holds no result, so any caching comes
 * from whatever wraps it.
 */
package com.solrotix.androidtv.oneid;

import com.solrotix.auth.oneid.OneIdAuthProvider;
import com.solrotix.commerce.core.PaywallSkuRepository;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.fan.FavoritesClient;
import com.solrotix.oneid.OneIdRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OneIdAuthModule_ProvidePrePurchaseProviderFactory implements Provider<OneIdAuthProvider> {
  // Receiver for the provider method; the factory never changes it after construction.
  private final OneIdAuthModule module;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<FavoritesClient> favoritesClientProvider;

  private final Provider<DssSession> dssSessionProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  // Paywall SKU source, always passed last to the module method.
  private final Provider<PaywallSkuRepository> paywallSkuRepositoryProvider;

  public OneIdAuthModule_ProvidePrePurchaseProviderFactory(OneIdAuthModule module,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<FavoritesClient> favoritesClientProvider, Provider<DssSession> dssSessionProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider) {
    this.module = module;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.favoritesClientProvider = favoritesClientProvider;
    this.dssSessionProvider = dssSessionProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.paywallSkuRepositoryProvider = paywallSkuRepositoryProvider;
  }

  @Override
  public OneIdAuthProvider get() {
    // Resolution happens per call, so two get calls ask every provider twice and invoke the module
    // method twice.
    return providePrePurchaseProvider(module, pageConfigRepositoryProvider.get(), authorizationConfigRepositoryProvider.get(), favoritesClientProvider.get(), dssSessionProvider.get(), oneIdRepositoryProvider.get(), entitlementManagerProvider.get(), paywallSkuRepositoryProvider.get());
  }

  // Static alternative to the constructor; it only stores the module and providers, resolving none
  // of them.
  public static OneIdAuthModule_ProvidePrePurchaseProviderFactory create(OneIdAuthModule module,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<FavoritesClient> favoritesClientProvider, Provider<DssSession> dssSessionProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider) {
    return new OneIdAuthModule_ProvidePrePurchaseProviderFactory(module, pageConfigRepositoryProvider, authorizationConfigRepositoryProvider, favoritesClientProvider, dssSessionProvider, oneIdRepositoryProvider, entitlementManagerProvider, paywallSkuRepositoryProvider);
  }

  // Usable directly with resolved values, bypassing providers; the argument order mirrors the
  // module method's parameters.
  public static OneIdAuthProvider providePrePurchaseProvider(OneIdAuthModule instance,
      PageConfigRepository pageConfigRepository,
      AuthorizationConfigRepository authorizationConfigRepository,
      FavoritesClient favoritesClient, DssSession dssSession, OneIdRepository oneIdRepository,
      EntitlementManager entitlementManager, PaywallSkuRepository paywallSkuRepository) {
    // A null from the module method becomes a NullPointerException here rather than reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.providePrePurchaseProvider(pageConfigRepository, authorizationConfigRepository, favoritesClient, dssSession, oneIdRepository, entitlementManager, paywallSkuRepository));
  }
}
