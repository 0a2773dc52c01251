/*
 * Dagger factory for the okhttp Cache: each get() takes a Context from its provider and passes it
 * to DataModule's provideCache, and nothing is held between calls.
 */
package com.solrotix.androidtv.data;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

@SuppressWarnings("ALL")
public final class DataModule_ProvideCacheFactory implements Provider<Cache> {
  private final Provider<Context> contextProvider;

  public DataModule_ProvideCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideCache(contextProvider.get());
  }

  public static DataModule_ProvideCacheFactory create(Provider<Context> contextProvider) {
    return new DataModule_ProvideCacheFactory(contextProvider);
  }

  public static Cache provideCache(Context context) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so null
    // never reaches the graph.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideCache(context));
  }
}
