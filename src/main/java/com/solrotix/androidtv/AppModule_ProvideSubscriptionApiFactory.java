/*
 * Supplies a SubscriptionApi by passing a Session to AppModule.INSTANCE.provideSubscriptionApi.
 * get() resolves the Session provider on each call, and the static method null-checks the result.
 */
package com.solrotix.androidtv;

import com.jalnovo.sdk.Session;
import com.jalnovo.sdk.subscription.SubscriptionApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSubscriptionApiFactory implements Provider<SubscriptionApi> {
  private final Provider<Session> sessionProvider;

  public AppModule_ProvideSubscriptionApiFactory(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SubscriptionApi get() {
    // Whether the same Session is reused across calls depends on the provider given, since that
    // provider is all this class stores.
    return provideSubscriptionApi(sessionProvider.get());
  }

  public static AppModule_ProvideSubscriptionApiFactory create(Provider<Session> sessionProvider) {
    return new AppModule_ProvideSubscriptionApiFactory(sessionProvider);
  }

  public static SubscriptionApi provideSubscriptionApi(Session session) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSubscriptionApi(session));
  }
}
