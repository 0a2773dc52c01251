/*
 * Produces an AccountProvider for the graph by handing eight resolved dependencies to
 * OneIdDataModule.provideAccountProvider. Construction, or create, only records the module and
 * providers. get resolves each provider in turn, then the static helper calls the module and turns
 * a null result into an exception. Two of the inputs, the device id and device type, are plain
 * strings, so they are told apart only by position.
 */
package com.solrotix.androidtv.oneid;

import com.solrotix.account.AccountRepository;
import com.solrotix.advertising.AdvertisingUtils;
import com.solrotix.androidtv.utils.BrazeUtils;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.oneid.AccountProvider;
import com.solrotix.watchespn.sdk.Watchespn;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OneIdDataModule_ProvideAccountProviderFactory implements Provider<AccountProvider> {
  private final OneIdDataModule module;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<AdvertisingUtils> advertisingUtilsProvider;

  private final Provider<BrazeUtils> brazeUtilsProvider;

  private final Provider<Watchespn> watchEspnProvider;

  // Resolves to the device identifier string. It shares the type Provider<String> with
  // deviceTypeProvider, so swapping the two in any argument list would still compile but pass each
  // value in the other's slot.
  private final Provider<String> deviceIdProvider;

  // Resolves to the device type string, which is always passed after the device id.
  private final Provider<String> deviceTypeProvider;

  public OneIdDataModule_ProvideAccountProviderFactory(OneIdDataModule module,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<BrazeUtils> brazeUtilsProvider, Provider<Watchespn> watchEspnProvider,
      Provider<String> deviceIdProvider, Provider<String> deviceTypeProvider) {
    this.module = module;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.advertisingUtilsProvider = advertisingUtilsProvider;
    this.brazeUtilsProvider = brazeUtilsProvider;
    this.watchEspnProvider = watchEspnProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public AccountProvider get() {
    // All eight providers are called on every get, in declaration order; an exception from any of
    // them aborts the call before the module is reached.
    return provideAccountProvider(module, accountRepositoryProvider.get(), favoritesRepositoryProvider.get(), authorizationConfigRepositoryProvider.get(), advertisingUtilsProvider.get(), brazeUtilsProvider.get(), watchEspnProvider.get(), deviceIdProvider.get(), deviceTypeProvider.get());
  }

  // Static factory that forwards its arguments unchanged to the constructor.
  public static OneIdDataModule_ProvideAccountProviderFactory create(OneIdDataModule module,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<BrazeUtils> brazeUtilsProvider, Provider<Watchespn> watchEspnProvider,
      Provider<String> deviceIdProvider, Provider<String> deviceTypeProvider) {
    return new OneIdDataModule_ProvideAccountProviderFactory(module, accountRepositoryProvider, favoritesRepositoryProvider, authorizationConfigRepositoryProvider, advertisingUtilsProvider, brazeUtilsProvider, watchEspnProvider, deviceIdProvider, deviceTypeProvider);
  }

  // Static path for callers that already hold the dependency values; the module instance acts as
  // the receiver of the real provider method.
  public static AccountProvider provideAccountProvider(OneIdDataModule instance,
      AccountRepository accountRepository, FavoritesRepository favoritesRepository,
      AuthorizationConfigRepository authorizationConfigRepository,
      AdvertisingUtils advertisingUtils, BrazeUtils brazeUtils, Watchespn watchEspn,
      String deviceId, String deviceType) {
    // checkNotNullFromProvides returns the value when it is non-null and otherwise throws, so
    // callers of get can rely on a non-null AccountProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountProvider(accountRepository, favoritesRepository, authorizationConfigRepository, advertisingUtils, brazeUtils, watchEspn, deviceId, deviceType));
  }
}
