/*
 * Supplies a FlexApi by handing a Session from an injected provider to the app module's
 * provideFlexApi.
 */
package com.solrotix.androidtv;

import com.jalnovo.sdk.Session;
import com.jalnovo.sdk.flex.FlexApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFlexApiFactory implements Provider {
  private final Provider<Session> sessionProvider;

  public AppModule_ProvideFlexApiFactory(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public FlexApi get() {
    // No caching: the session provider and module method run on every get.
    return provideFlexApi(sessionProvider.get());
  }

  public static AppModule_ProvideFlexApiFactory create(Provider<Session> sessionProvider) {
    return new AppModule_ProvideFlexApiFactory(sessionProvider);
  }

  public static FlexApi provideFlexApi(Session session) {
    // A null FlexApi from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFlexApi(session));
  }
}
