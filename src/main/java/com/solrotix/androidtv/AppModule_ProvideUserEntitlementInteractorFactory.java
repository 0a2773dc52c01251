/*
 * Builds an EntitlementManager from six dependencies: a DssSession, the account, OneId, page
 * configuration and favorites repositories, and a Watchespn instance. The constructor and create()
 * only keep the six providers, so building the factory resolves nothing. get() fetches all six in
 * order on every call and passes them through the static method to
 * AppModule.INSTANCE.provideUserEntitlementInteractor. That static method wraps the module call in
 * checkNotNullFromProvides, so a null manager surfaces as a NullPointerException at this point.
 */
package com.solrotix.androidtv;

import com.solrotix.account.AccountRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.watchespn.sdk.Watchespn;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserEntitlementInteractorFactory implements Provider<EntitlementManager> {
  private final Provider<DssSession> dssSessionProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  /**
   * Supplies the Watchespn argument, the same type that AppModule_ProvideWatchespnFactory
   * produces.
   */
  private final Provider<Watchespn> watchEspnProvider;

  public AppModule_ProvideUserEntitlementInteractorFactory(
      Provider<DssSession> dssSessionProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<Watchespn> watchEspnProvider) {
    this.dssSessionProvider = dssSessionProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.watchEspnProvider = watchEspnProvider;
  }

  @Override
  public EntitlementManager get() {
    // Every call asks each of the six providers for a value and asks the module for a new result,
    // so any sharing of the manager depends on how the providers passed in are scoped.
    return provideUserEntitlementInteractor(dssSessionProvider.get(), accountRepositoryProvider.get(), oneIdRepositoryProvider.get(), pageConfigRepositoryProvider.get(), favoritesRepositoryProvider.get(), watchEspnProvider.get());
  }

  public static AppModule_ProvideUserEntitlementInteractorFactory create(
      Provider<DssSession> dssSessionProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<Watchespn> watchEspnProvider) {
    return new AppModule_ProvideUserEntitlementInteractorFactory(dssSessionProvider, accountRepositoryProvider, oneIdRepositoryProvider, pageConfigRepositoryProvider, favoritesRepositoryProvider, watchEspnProvider);
  }

  public static EntitlementManager provideUserEntitlementInteractor(DssSession dssSession,
      AccountRepository accountRepository, OneIdRepository oneIdRepository,
      PageConfigRepository pageConfigRepository, FavoritesRepository favoritesRepository,
      Watchespn watchespn) {
    // Parameters map one to one onto the module method, so a caller holding resolved values can
    // build the manager without providers and still get the null check.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserEntitlementInteractor(dssSession, accountRepository, oneIdRepository, pageConfigRepository, favoritesRepository, watchespn));
  }
}
