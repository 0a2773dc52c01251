/*
 * Builds AccountLinkingUtils objects on demand by pulling a OneIdRepository and an
 * AuthorizationConfigRepository from two stored providers each time get() runs. create() wraps the
 * providers into a factory. newInstance() is the single place that calls the AccountLinkingUtils
 * constructor, so every path passes the two repositories in the same order.
 */
package com.solrotix.utilities;

import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.oneid.OneIdRepository;

import javax.inject.Provider;

public final class AccountLinkingUtils_Factory implements Provider<AccountLinkingUtils> {
  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  public AccountLinkingUtils_Factory(Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider) {
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
  }

  @Override
  public AccountLinkingUtils get() {
    // Each call asks both providers again and makes a new AccountLinkingUtils, so whether the two
    // repositories are shared between results depends only on how the providers are scoped.
    return newInstance(oneIdRepositoryProvider.get(), authorizationConfigRepositoryProvider.get());
  }

  public static AccountLinkingUtils_Factory create(
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider) {
    return new AccountLinkingUtils_Factory(oneIdRepositoryProvider, authorizationConfigRepositoryProvider);
  }

  public static AccountLinkingUtils newInstance(OneIdRepository oneIdRepository,
      AuthorizationConfigRepository authorizationConfigRepository) {
    return new AccountLinkingUtils(oneIdRepository, authorizationConfigRepository);
  }
}
