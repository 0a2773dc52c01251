/*
 * Dagger provider for FireTvAdvertisingUtils, combining a Context with the advertising
 * configuration and account repositories. The constructor and the static create store the three
 * providers. get resolves them and delegates to newInstance, which is the only place this class
 * calls the FireTvAdvertisingUtils constructor.
 */
package com.solrotix.androidtv.utils;

import android.content.Context;

import com.solrotix.account.AccountRepository;
import com.solrotix.configuration.advertising.AdvertisingConfigRepository;

import javax.inject.Provider;

public final class FireTvAdvertisingUtils_Factory implements Provider<FireTvAdvertisingUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<AdvertisingConfigRepository> advertisingConfigRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public FireTvAdvertisingUtils_Factory(Provider<Context> contextProvider,
      Provider<AdvertisingConfigRepository> advertisingConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.advertisingConfigRepositoryProvider = advertisingConfigRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public FireTvAdvertisingUtils get() {
    // The three providers are resolved left to right on each call, and a new
    // FireTvAdvertisingUtils is returned every time.
    return newInstance(contextProvider.get(), advertisingConfigRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static FireTvAdvertisingUtils_Factory create(Provider<Context> contextProvider,
      Provider<AdvertisingConfigRepository> advertisingConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new FireTvAdvertisingUtils_Factory(contextProvider, advertisingConfigRepositoryProvider, accountRepositoryProvider);
  }

  /**
   * Argument order is context, advertising config, then account, which matches the field order and
   * the constructor call below.
   */
  public static FireTvAdvertisingUtils newInstance(Context context,
      AdvertisingConfigRepository advertisingConfigRepository,
      AccountRepository accountRepository) {
    return new FireTvAdvertisingUtils(context, advertisingConfigRepository, accountRepository);
  }
}
