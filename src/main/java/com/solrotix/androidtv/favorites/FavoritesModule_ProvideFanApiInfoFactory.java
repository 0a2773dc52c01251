/*
 * Exposes FavoritesModule.provideFanApiInfo as a javax.inject Provider. It holds providers for the
 * Context and both repositories, resolves all three on every get(), and forwards them to the
 * module method, which returns a new anonymous FanApiInfoProvider each time.
 */
package com.solrotix.androidtv.favorites;

import android.content.Context;

import com.solrotix.fan.FanApiInfoProvider;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.oneid.OneIdRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesModule_ProvideFanApiInfoFactory implements Provider<FanApiInfoProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  public FavoritesModule_ProvideFanApiInfoFactory(Provider<Context> contextProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
  }

  @Override
  public FanApiInfoProvider get() {
    // Nothing is cached here: two calls to get() yield two distinct provider objects wrapping the
    // same or fresh dependencies, depending on the injected providers.
    return provideFanApiInfo(contextProvider.get(), favoritesRepositoryProvider.get(), oneIdRepositoryProvider.get());
  }

  /**
   * Same as the constructor.
   */
  public static FavoritesModule_ProvideFanApiInfoFactory create(
      Provider<Context> contextProvider, Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    return new FavoritesModule_ProvideFanApiInfoFactory(contextProvider, favoritesRepositoryProvider, oneIdRepositoryProvider);
  }

  public static FanApiInfoProvider provideFanApiInfo(Context context,
      FavoritesRepository favoritesRepository, OneIdRepository oneIdRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null provider.
    return Preconditions.checkNotNullFromProvides(FavoritesModule.provideFanApiInfo(context, favoritesRepository, oneIdRepository));
  }
}
