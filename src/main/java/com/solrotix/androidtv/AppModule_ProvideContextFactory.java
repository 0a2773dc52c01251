/*
 * Each get() takes a Context from the injected provider and returns what AppModule.provideContext
 * makes of it. A null result is rejected by Dagger's checkNotNullFromProvides and is never
 * injected.
 */
package com.solrotix.androidtv;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands on the Context the provider supplies, as AppModule returns it.
 */
public final class AppModule_ProvideContextFactory implements Provider {
  /**
   * Queried on every get(), so this factory keeps no Context of its own.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideContext(contextProvider.get());
  }

  public static AppModule_ProvideContextFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideContextFactory(contextProvider);
  }

  public static Context provideContext(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideContext(context));
  }
}
