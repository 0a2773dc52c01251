/*
 * Fills MvpdListPickerActivity's three injected fields, the authorization config repository, the
 * account repository and the coroutine dispatchers, from Dagger providers. injectMembers takes one
 * instance from each provider per call, in that order, and the static setters each assign a single
 * field so callers can set one directly.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.account.AccountRepository;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.coroutines.AppCoroutineDispatchers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MvpdListPickerActivity_MembersInjector implements MembersInjector<MvpdListPickerActivity> {
  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  public MvpdListPickerActivity_MembersInjector(
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  /**
   * Gives the same result as the constructor, in the static factory form that wiring code calls.
   */
  public static MembersInjector<MvpdListPickerActivity> create(
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new MvpdListPickerActivity_MembersInjector(authorizationConfigRepositoryProvider, accountRepositoryProvider, appCoroutineDispatchersProvider);
  }

  /**
   * Whether the activity shares instances with other objects depends on how each provider is
   * bound, since get() is called afresh on every injection.
   */
  @Override
  public void injectMembers(MvpdListPickerActivity instance) {
    injectAuthorizationConfigRepository(instance, authorizationConfigRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
  }

  public static void injectAuthorizationConfigRepository(MvpdListPickerActivity instance,
      AuthorizationConfigRepository authorizationConfigRepository) {
    instance.authorizationConfigRepository = authorizationConfigRepository;
  }

  public static void injectAccountRepository(MvpdListPickerActivity instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectAppCoroutineDispatchers(MvpdListPickerActivity instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }
}
