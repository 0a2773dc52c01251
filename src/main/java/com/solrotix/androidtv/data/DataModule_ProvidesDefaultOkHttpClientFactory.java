/*
 * Supplies the default OkHttpClient from a cache, two flags and a user-agent string, each taken
 * from its own provider. They are passed to DataModule.INSTANCE.providesDefaultOkHttpClient, and a
 * null result throws.
 */
package com.solrotix.androidtv.data;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvidesDefaultOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Provider<Cache> cacheProvider;

  private final Provider<Boolean> isDebugProvider;

  private final Provider<Boolean> isDesecuredProvider;

  private final Provider<String> userAgentProvider;

  public DataModule_ProvidesDefaultOkHttpClientFactory(Provider<Cache> cacheProvider,
      Provider<Boolean> isDebugProvider, Provider<Boolean> isDesecuredProvider,
      Provider<String> userAgentProvider) {
    this.cacheProvider = cacheProvider;
    this.isDebugProvider = isDebugProvider;
    this.isDesecuredProvider = isDesecuredProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public OkHttpClient get() {
    // The two Boolean values are unboxed to boolean here, so a provider returning null makes get()
    // throw a NullPointerException before the module is called.
    return providesDefaultOkHttpClient(cacheProvider.get(), isDebugProvider.get(), isDesecuredProvider.get(), userAgentProvider.get());
  }

  public static DataModule_ProvidesDefaultOkHttpClientFactory create(
      Provider<Cache> cacheProvider, Provider<Boolean> isDebugProvider,
      Provider<Boolean> isDesecuredProvider, Provider<String> userAgentProvider) {
    return new DataModule_ProvidesDefaultOkHttpClientFactory(cacheProvider, isDebugProvider, isDesecuredProvider, userAgentProvider);
  }

  public static OkHttpClient providesDefaultOkHttpClient(Cache cache, boolean isDebug,
      boolean isDesecured, String userAgent) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesDefaultOkHttpClient(cache, isDebug, isDesecured, userAgent));
  }
}
