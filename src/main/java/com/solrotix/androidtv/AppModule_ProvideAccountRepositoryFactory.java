/*
 * Supplies an AccountRepository from three injected inputs, an Android Context, an OkHttpClient
 * and a Clock, which are handed to the app module's provideAccountRepository.
 */
package com.solrotix.androidtv;

import android.content.Context;

import com.solrotix.account.AccountRepository;

import dagger.internal.Preconditions;

import java.time.Clock;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideAccountRepositoryFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Clock> clockProvider;

  public AppModule_ProvideAccountRepositoryFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public AccountRepository get() {
    // All three providers are read on every call, in context, client, clock order, and the module
    // method runs again each time; any single-instance behaviour has to come from a caching
    // wrapper or the module itself.
    return provideAccountRepository(contextProvider.get(), okHttpClientProvider.get(), clockProvider.get());
  }

  public static AppModule_ProvideAccountRepositoryFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Clock> clockProvider) {
    return new AppModule_ProvideAccountRepositoryFactory(contextProvider, okHttpClientProvider, clockProvider);
  }

  public static AccountRepository provideAccountRepository(Context context,
      OkHttpClient okHttpClient, Clock clock) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAccountRepository(context, okHttpClient, clock));
  }
}
