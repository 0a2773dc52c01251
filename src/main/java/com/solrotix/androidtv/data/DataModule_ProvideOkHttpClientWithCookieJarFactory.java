/*
 * Supplies an OkHttpClient built by DataModule.INSTANCE from a base client and a CookieJar. Both
 * come from injected providers, and the result is checked so that a null return from the module
 * throws.
 */
package com.solrotix.androidtv.data;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

@SuppressWarnings("ALL")
public final class DataModule_ProvideOkHttpClientWithCookieJarFactory implements Provider<OkHttpClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CookieJar> cookieJarProvider;

  public DataModule_ProvideOkHttpClientWithCookieJarFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<CookieJar> cookieJarProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    // Asks the client provider first and then the cookie-jar provider. Each get() requests both
    // again, and those providers decide whether the values are shared instances.
    return provideOkHttpClientWithCookieJar(okHttpClientProvider.get(), cookieJarProvider.get());
  }

  public static DataModule_ProvideOkHttpClientWithCookieJarFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<CookieJar> cookieJarProvider) {
    return new DataModule_ProvideOkHttpClientWithCookieJarFactory(okHttpClientProvider, cookieJarProvider);
  }

  public static OkHttpClient provideOkHttpClientWithCookieJar(OkHttpClient okHttpClient,
      CookieJar cookieJar) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideOkHttpClientWithCookieJar(okHttpClient, cookieJar));
  }
}
