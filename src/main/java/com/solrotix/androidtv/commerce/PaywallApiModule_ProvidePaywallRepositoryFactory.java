/*
 * Builds a PaywallRepository for injection. get() takes one value from each of nine Providers and
 * hands them, with the PaywallApiModule, to the module's providePaywallRepository, then rejects a
 * null result. The static create() only wraps the providers and resolves none of them, so no
 * dependency is built until get() runs. The static providePaywallRepository lets a caller that
 * already holds all nine values skip the Provider layer. get() also routes through it, so both
 * paths share one null check.
 */
package com.solrotix.androidtv.commerce;

import com.solrotix.account.AccountRepository;
import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.commerce.cuento.PaywallRepository;
import com.solrotix.configuration.analytics.LocationRepository;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.dss.core.session.JalviVikSession;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.watchespn.sdk.Watchespn;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class PaywallApiModule_ProvidePaywallRepositoryFactory implements Provider<PaywallRepository> {
  /**
   * Module object on which providePaywallRepository is called. The PaywallWizardModule factories
   * in this package go through a static INSTANCE field instead, but this factory needs the object,
   * so create() must be given a module.
   */
  private final PaywallApiModule module;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<Watchespn> watchEspnProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Carries the JalviVikSession type, which is the type
   * PaywallWizardModule_ProvidesJalviVikSessionFactory produces from a DssSession.
   */
  private final Provider<JalviVikSession> dssSessionProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<CookieJar> cookieJarProvider;

  /**
   * Only stores the providers. Nothing is checked or resolved here, so a null provider would
   * surface only later, as a NullPointerException thrown from get().
   */
  public PaywallApiModule_ProvidePaywallRepositoryFactory(PaywallApiModule module,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Watchespn> watchEspnProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<JalviVikSession> dssSessionProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<CookieJar> cookieJarProvider) {
    this.module = module;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.watchEspnProvider = watchEspnProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.dssSessionProvider = dssSessionProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  /**
   * Each call resolves all nine providers again, left to right in parameter order as Java
   * evaluates arguments, and asks the module for a new repository. This class caches nothing, so
   * any reuse of one repository must come from how the providers or the caller are scoped.
   */
  @Override
  public PaywallRepository get() {
    return providePaywallRepository(module, oneIdRepositoryProvider.get(), paywallConfigRepositoryProvider.get(), locationRepositoryProvider.get(), accountRepositoryProvider.get(), watchEspnProvider.get(), okHttpClientProvider.get(), dssSessionProvider.get(), environmentManagerProvider.get(), cookieJarProvider.get());
  }

  public static PaywallApiModule_ProvidePaywallRepositoryFactory create(PaywallApiModule module,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Watchespn> watchEspnProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<JalviVikSession> dssSessionProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<CookieJar> cookieJarProvider) {
    return new PaywallApiModule_ProvidePaywallRepositoryFactory(module, oneIdRepositoryProvider, paywallConfigRepositoryProvider, locationRepositoryProvider, accountRepositoryProvider, watchEspnProvider, okHttpClientProvider, dssSessionProvider, environmentManagerProvider, cookieJarProvider);
  }

  public static PaywallRepository providePaywallRepository(PaywallApiModule instance,
      OneIdRepository oneIdRepository, PaywallConfigRepository paywallConfigRepository,
      LocationRepository locationRepository, AccountRepository accountRepository, Watchespn watchEspn,
      OkHttpClient okHttpClient, JalviVikSession dssSession,
      EnvironmentManager environmentManager, CookieJar cookieJar) {
    // checkNotNullFromProvides returns the module's value unchanged when it is non-null and throws
    // NullPointerException when it is null, so no caller ever receives a null repository.
    return Preconditions.checkNotNullFromProvides(instance.providePaywallRepository(oneIdRepository, paywallConfigRepository, locationRepository, accountRepository, watchEspn, okHttpClient, dssSession, environmentManager, cookieJar));
  }
}
