/*
 * Supplies an AccountApi by passing a Session from an injected provider to the app module's
 * provideAccountApi.
 */
package com.solrotix.androidtv;

import com.jalnovo.sdk.Session;
import com.jalnovo.sdk.account.AccountApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAccountApiFactory implements Provider {
  private final Provider<Session> sessionProvider;

  public AppModule_ProvideAccountApiFactory(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AccountApi get() {
    // Each call asks the session provider again and reruns the module method.
    return provideAccountApi(sessionProvider.get());
  }

  public static AppModule_ProvideAccountApiFactory create(Provider<Session> sessionProvider) {
    return new AppModule_ProvideAccountApiFactory(sessionProvider);
  }

  public static AccountApi provideAccountApi(Session session) {
    // A null from the module is turned into a NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAccountApi(session));
  }
}
