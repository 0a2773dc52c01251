/*
 * Supplies a CookieJar on each get() by taking a Context from its provider and delegating to
 * DataModule.INSTANCE.provideCookieJar. The static create and provideCookieJar methods build a
 * factory or produce a jar without holding one.
 */
package com.solrotix.androidtv.data;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

@SuppressWarnings("ALL")
public final class DataModule_ProvideCookieJarFactory implements Provider<CookieJar> {
  private final Provider<Context> contextProvider;

  public DataModule_ProvideCookieJarFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CookieJar get() {
    return provideCookieJar(contextProvider.get());
  }

  public static DataModule_ProvideCookieJarFactory create(Provider<Context> contextProvider) {
    return new DataModule_ProvideCookieJarFactory(contextProvider);
  }

  public static CookieJar provideCookieJar(Context context) {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideCookieJar(context));
  }
}
