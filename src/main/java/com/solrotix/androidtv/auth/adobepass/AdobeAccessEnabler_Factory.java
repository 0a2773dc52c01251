/*
 * Supplies AdobeAccessEnabler instances as a javax.inject Provider. It takes each of the four
 * constructor dependencies from its own Provider when an instance is requested.
 */
package com.solrotix.androidtv.auth.adobepass;

import android.content.Context;

import com.solrotix.account.AccountRepository;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;

import javax.inject.Provider;

public final class AdobeAccessEnabler_Factory implements Provider<AdobeAccessEnabler> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AlexaUtils> alexaUtilsProvider;

  public AdobeAccessEnabler_Factory(Provider<Context> contextProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AlexaUtils> alexaUtilsProvider) {
    // Only stores the Providers; no dependency is resolved until get is called.
    this.contextProvider = contextProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.alexaUtilsProvider = alexaUtilsProvider;
  }

  @Override
  public AdobeAccessEnabler get() {
    // Resolves every dependency Provider on each call and builds a new AdobeAccessEnabler, each
    // with its own cached initialization Single. Nothing here keeps an earlier instance.
    return newInstance(contextProvider.get(), authorizationConfigRepositoryProvider.get(), accountRepositoryProvider.get(), alexaUtilsProvider.get());
  }

  /**
   * Static form of the constructor, with the same parameter order.
   */
  public static AdobeAccessEnabler_Factory create(Provider<Context> contextProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AlexaUtils> alexaUtilsProvider) {
    return new AdobeAccessEnabler_Factory(contextProvider, authorizationConfigRepositoryProvider, accountRepositoryProvider, alexaUtilsProvider);
  }

  /**
   * Builds from dependencies that are already resolved, skipping the Providers; this is the public
   * route to the package-private constructor.
   */
  public static AdobeAccessEnabler newInstance(Context context,
      AuthorizationConfigRepository authorizationConfigRepository,
      AccountRepository accountRepository, AlexaUtils alexaUtils) {
    return new AdobeAccessEnabler(context, authorizationConfigRepository, accountRepository, alexaUtils);
  }
}
