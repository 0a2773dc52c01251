/*
 * Supplies a PageProvider by collecting five dependencies from their providers and passing them to
 * DataModule.INSTANCE.providePageProvider: an HTTP client, a cookie jar, Gson, a DSS session and a
 * page API mediator. Nothing is cached in the factory; each get() asks every provider again and
 * calls the module again. A null result throws through checkNotNullFromProvides.
 */
package com.solrotix.androidtv.data;

import com.solrotix.core.dssdk.DssSession;
import com.solrotix.data.page.PageApiMediator;
import com.solrotix.data.page.PageProvider;
import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

@SuppressWarnings("ALL")
public final class DataModule_ProvidePageProviderFactory implements Provider<PageProvider> {
  /**
   * Each of the five provider fields is set once in the constructor and is only read in get().
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DssSession> dssSessionProvider;

  private final Provider<PageApiMediator> pageApiMediatorProvider;

  public DataModule_ProvidePageProviderFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<CookieJar> cookieJarProvider, Provider<Gson> gsonProvider,
      Provider<DssSession> dssSessionProvider, Provider<PageApiMediator> pageApiMediatorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.gsonProvider = gsonProvider;
    this.dssSessionProvider = dssSessionProvider;
    this.pageApiMediatorProvider = pageApiMediatorProvider;
  }

  @Override
  public PageProvider get() {
    // The arguments are fetched left to right in the same order as the module method's parameters.
    // Any provider that throws stops the whole call.
    return providePageProvider(okHttpClientProvider.get(), cookieJarProvider.get(), gsonProvider.get(), dssSessionProvider.get(), pageApiMediatorProvider.get());
  }

  public static DataModule_ProvidePageProviderFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<CookieJar> cookieJarProvider,
      Provider<Gson> gsonProvider, Provider<DssSession> dssSessionProvider,
      Provider<PageApiMediator> pageApiMediatorProvider) {
    return new DataModule_ProvidePageProviderFactory(okHttpClientProvider, cookieJarProvider, gsonProvider, dssSessionProvider, pageApiMediatorProvider);
  }

  public static PageProvider providePageProvider(OkHttpClient okHttpClient, CookieJar cookieJar,
      Gson gson, DssSession dssSession, PageApiMediator pageApiMediator) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providePageProvider(okHttpClient, cookieJar, gson, dssSession, pageApiMediator));
  }
}
