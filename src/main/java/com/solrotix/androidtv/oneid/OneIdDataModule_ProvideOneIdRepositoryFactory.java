/*
 * Creates a OneIdRepository for the graph via OneIdDataModule.provideOneIdRepository, using a
 * Context, an OkHttpClient, an AccountProvider, a Gson instance and a Clock. get resolves all five
 * providers on each call and passes them with the module to the static helper, which rejects a
 * null result.
 */
package com.solrotix.androidtv.oneid;

import android.content.Context;

import com.solrotix.oneid.AccountProvider;
import com.solrotix.oneid.OneIdRepository;
import com.google.gson.Gson;

import dagger.internal.Preconditions;

import java.time.Clock;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OneIdDataModule_ProvideOneIdRepositoryFactory implements Provider<OneIdRepository> {
  private final OneIdDataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  // Unlike its siblings, this field is named without the Provider suffix, but it is still a
  // Provider and yields an AccountProvider only when get calls it.
  private final Provider<AccountProvider> accountProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Clock> clockProvider;

  public OneIdDataModule_ProvideOneIdRepositoryFactory(OneIdDataModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccountProvider> accountProvider, Provider<Gson> gsonProvider,
      Provider<Clock> clockProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.accountProvider = accountProvider;
    this.gsonProvider = gsonProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public OneIdRepository get() {
    // Nothing is memoized here; each call resolves the providers again and asks the module for a
    // repository.
    return provideOneIdRepository(module, contextProvider.get(), okHttpClientProvider.get(), accountProvider.get(), gsonProvider.get(), clockProvider.get());
  }

  public static OneIdDataModule_ProvideOneIdRepositoryFactory create(OneIdDataModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccountProvider> accountProvider, Provider<Gson> gsonProvider,
      Provider<Clock> clockProvider) {
    return new OneIdDataModule_ProvideOneIdRepositoryFactory(module, contextProvider, okHttpClientProvider, accountProvider, gsonProvider, clockProvider);
  }

  public static OneIdRepository provideOneIdRepository(OneIdDataModule instance, Context context,
      OkHttpClient okHttpClient, AccountProvider accountProvider, Gson gson, Clock clock) {
    // Throws NullPointerException if the module returns null, keeping the non-null contract of
    // get.
    return Preconditions.checkNotNullFromProvides(instance.provideOneIdRepository(context, okHttpClient, accountProvider, gson, clock));
  }
}
