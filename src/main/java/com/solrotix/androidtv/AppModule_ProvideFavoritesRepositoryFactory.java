/*
 * Supplies a FavoritesRepository built by the app module from an Android Context and a Gson
 * instance, both obtained from injected providers.
 */
package com.solrotix.androidtv;

import android.content.Context;

import com.solrotix.fan.FavoritesRepository;
import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFavoritesRepositoryFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideFavoritesRepositoryFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FavoritesRepository get() {
    // Both providers are queried on every call, context first, and a repository is requested from
    // the module each time, so repeated gets may yield different objects unless a caching wrapper
    // is applied.
    return provideFavoritesRepository(contextProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideFavoritesRepositoryFactory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideFavoritesRepositoryFactory(contextProvider, gsonProvider);
  }

  public static FavoritesRepository provideFavoritesRepository(Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFavoritesRepository(context, gson));
  }
}
