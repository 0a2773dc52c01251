/*
 * Supplies a UserActivityApi from a Session via AppModule.INSTANCE.provideUserActivityPlugin,
 * resolving the Session provider on each get() and null-checking the module's result.
 */
package com.solrotix.androidtv;

import com.jalnovo.sdk.Session;
import com.jalnovo.sdk.useractivity.rx.UserActivityApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserActivityPluginFactory implements Provider<UserActivityApi> {
  private final Provider<Session> sessionProvider;

  public AppModule_ProvideUserActivityPluginFactory(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public UserActivityApi get() {
    return provideUserActivityPlugin(sessionProvider.get());
  }

  public static AppModule_ProvideUserActivityPluginFactory create(
      Provider<Session> sessionProvider) {
    return new AppModule_ProvideUserActivityPluginFactory(sessionProvider);
  }

  public static UserActivityApi provideUserActivityPlugin(Session session) {
    // The static form lets a caller pass a Session it already holds and skip the provider
    // entirely, with the same null check on the result.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserActivityPlugin(session));
  }
}
