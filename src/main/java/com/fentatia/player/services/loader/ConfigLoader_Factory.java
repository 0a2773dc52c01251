/*
 * Builds ConfigLoader objects for dagger from four providers. The application, the stream config
 * store and the app service preferences are fetched at once, while the HTTP client is handed over
 * as a dagger Lazy. newInstance is the one place the constructor is called, so get and any direct
 * caller build the loader the same way.
 */
package com.fentatia.player.services.loader;

import android.app.Application;

import com.fentatia.player.stream.config.StreamConfigStore;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ConfigLoader_Factory implements Provider<ConfigLoader> {
  private final Provider<Application> applicationProvider;
  private final Provider<StreamConfigStore> configStoreProvider;
  private final Provider<AppServicePreferences> appServicePreferencesProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ConfigLoader_Factory(
      Provider<Application> applicationProvider,
      Provider<StreamConfigStore> configStoreProvider,
      Provider<AppServicePreferences> appServicePreferencesProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.applicationProvider = applicationProvider;
    this.configStoreProvider = configStoreProvider;
    this.appServicePreferencesProvider = appServicePreferencesProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ConfigLoader get() {
    // Java evaluates the arguments left to right, so the three eager providers are queried in this
    // order on every call, and each call yields a new ConfigLoader.
    return newInstance(
        applicationProvider.get(),
        configStoreProvider.get(),
        appServicePreferencesProvider.get(),
        DoubleCheck.lazy(okHttpClientProvider));
  }

  public static ConfigLoader_Factory create(
      Provider<Application> applicationProvider,
      Provider<StreamConfigStore> configStoreProvider,
      Provider<AppServicePreferences> appServicePreferencesProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ConfigLoader_Factory(
        applicationProvider, configStoreProvider, appServicePreferencesProvider, okHttpClientProvider);
  }

  public static ConfigLoader newInstance(
      Application application,
      StreamConfigStore configStore,
      AppServicePreferences appServicePreferences,
      Lazy<OkHttpClient> okHttpClientLazy) {
    return new ConfigLoader(application, configStore, appServicePreferences, okHttpClientLazy);
  }
}
