/*
 * Supplies the TranslationsRepository from a Context and an OkHttpClient through
 * AppModule.INSTANCE.provideTranslationProvider. get() fetches both from their providers on each
 * call. The static method throws NullPointerException if the module hands back null.
 */
package com.solrotix.androidtv;

import android.content.Context;

import com.solrotix.translations.TranslationsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideTranslationProviderFactory implements Provider<TranslationsRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideTranslationProviderFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public TranslationsRepository get() {
    // Context is resolved before the OkHttpClient, matching the parameter order of
    // provideTranslationProvider, and every call produces a fresh module result.
    return provideTranslationProvider(contextProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvideTranslationProviderFactory create(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideTranslationProviderFactory(contextProvider, okHttpClientProvider);
  }

  public static TranslationsRepository provideTranslationProvider(Context context,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTranslationProvider(context, okHttpClient));
  }
}
