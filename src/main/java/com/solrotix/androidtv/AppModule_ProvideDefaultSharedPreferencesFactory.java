/*
 * Each get() takes a Context from the injected provider and passes it to
 * AppModule.provideDefaultSharedPreferences. A null result is rejected by checkNotNullFromProvides
 * and is never injected.
 */
package com.solrotix.androidtv;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks AppModule for the default (encrypted) preferences of the supplied Context.
 */
public final class AppModule_ProvideDefaultSharedPreferencesFactory implements Provider {
  /**
   * Queried on every get(); this factory keeps neither the Context nor the preferences.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDefaultSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideDefaultSharedPreferences(contextProvider.get());
  }

  public static AppModule_ProvideDefaultSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    // Each call builds a new factory around the given provider, unlike the input-free factories,
    // which share one instance.
    return new AppModule_ProvideDefaultSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideDefaultSharedPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDefaultSharedPreferences(context));
  }
}
