/*
 * Supplies a PackagesProvider by passing an OkHttpClient and a Gson, taken from their providers on
 * each get(), to DataModule.INSTANCE.providePackagesProvider. A null result from the module makes
 * the call throw.
 */
package com.solrotix.androidtv.data;

import com.solrotix.data.packages.PackagesProvider;
import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvidePackagesProviderFactory implements Provider<PackagesProvider> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public DataModule_ProvidePackagesProviderFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PackagesProvider get() {
    return providePackagesProvider(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static DataModule_ProvidePackagesProviderFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    // Gives the same result as the constructor.
    return new DataModule_ProvidePackagesProviderFactory(okHttpClientProvider, gsonProvider);
  }

  public static PackagesProvider providePackagesProvider(OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providePackagesProvider(okHttpClient, gson));
  }
}
