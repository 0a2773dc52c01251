/*
 * Supplies a java.net.CookieManager from the app module, which needs no inputs, so one shared
 * factory instance serves all callers.
 */
package com.solrotix.androidtv;

import dagger.internal.Preconditions;

import java.net.CookieManager;

import javax.inject.Provider;

public final class AppModule_ProvideCookieManagerFactory implements Provider {
  @Override
  public CookieManager get() {
    return provideCookieManager();
  }

  public static AppModule_ProvideCookieManagerFactory create() {
    // The holder class is initialised on first access, giving a lazily created, single factory
    // instance.
    return InstanceHolder.INSTANCE;
  }

  public static CookieManager provideCookieManager() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCookieManager());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideCookieManagerFactory INSTANCE = new AppModule_ProvideCookieManagerFactory();
  }
}
