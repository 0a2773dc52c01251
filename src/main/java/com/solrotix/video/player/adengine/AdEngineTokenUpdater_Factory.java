/*
 * Builds AdEngineTokenUpdater instances for javax.inject. It holds one Provider per constructor
 * argument. get() asks each provider for a value and passes the values in the same order as the
 * constructor's parameters. create builds the factory from providers, and newInstance skips
 * providers entirely and takes ready-made values.
 */
package com.solrotix.video.player.adengine;

import android.content.Context;

import com.solrotix.account.AccountRepository;
import com.solrotix.advertising.AdvertisingUtils;
import com.solrotix.configuration.advertising.AdvertisingConfigRepository;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.watchespn.sdk.Watchespn;
import com.google.ads.interactivemedia.pal.NonceLoader;

import javax.inject.Provider;

/**
 * Lets a dependency injector create AdEngineTokenUpdater. Because this class is in the same
 * package, it can reach that class's package-private constructor.
 */
public final class AdEngineTokenUpdater_Factory implements Provider<AdEngineTokenUpdater> {
  private final Provider<Context> contextProvider;

  private final Provider<NonceLoader> nonceLoaderProvider;

  private final Provider<AdvertisingUtils> advertisingUtilsProvider;

  private final Provider<AdvertisingConfigRepository> advertisingConfigRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<Watchespn> watchespnProvider;

  /**
   * Stores the providers without calling them; no dependency is resolved until get().
   */
  public AdEngineTokenUpdater_Factory(Provider<Context> contextProvider,
      Provider<NonceLoader> nonceLoaderProvider, Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<AdvertisingConfigRepository> advertisingConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<Watchespn> watchespnProvider) {
    this.contextProvider = contextProvider;
    this.nonceLoaderProvider = nonceLoaderProvider;
    this.advertisingUtilsProvider = advertisingUtilsProvider;
    this.advertisingConfigRepositoryProvider = advertisingConfigRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.watchespnProvider = watchespnProvider;
  }

  /**
   * Each call resolves every provider again and returns a new updater. Any sharing of instances
   * therefore depends on what the providers themselves return.
   */
  @Override
  public AdEngineTokenUpdater get() {
    return newInstance(contextProvider.get(), nonceLoaderProvider.get(), advertisingUtilsProvider.get(), advertisingConfigRepositoryProvider.get(), accountRepositoryProvider.get(), oneIdRepositoryProvider.get(), entitlementManagerProvider.get(), watchespnProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, used to wire the factory from providers.
   */
  public static AdEngineTokenUpdater_Factory create(Provider<Context> contextProvider,
      Provider<NonceLoader> nonceLoaderProvider, Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<AdvertisingConfigRepository> advertisingConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<Watchespn> watchespnProvider) {
    return new AdEngineTokenUpdater_Factory(contextProvider, nonceLoaderProvider, advertisingUtilsProvider, advertisingConfigRepositoryProvider, accountRepositoryProvider, oneIdRepositoryProvider, entitlementManagerProvider, watchespnProvider);
  }

  /**
   * Builds an updater directly from resolved values. get() delegates here, so both paths share one
   * construction route.
   */
  public static AdEngineTokenUpdater newInstance(Context context, NonceLoader nonceLoader,
      AdvertisingUtils advertisingUtils, AdvertisingConfigRepository advertisingConfigRepository,
      AccountRepository accountRepository, OneIdRepository oneIdRepository,
      EntitlementManager entitlementManager, Watchespn watchespn) {
    return new AdEngineTokenUpdater(context, nonceLoader, advertisingUtils, advertisingConfigRepository, accountRepository, oneIdRepository, entitlementManager, watchespn);
  }
}
