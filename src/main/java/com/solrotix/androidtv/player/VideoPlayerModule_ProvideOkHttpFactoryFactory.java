/*
 * Builds a Media3 OkHttpDataSource.Factory through VideoPlayerModule from an OkHttpClient and a
 * user-agent string, both fetched from providers. get() resolves the client first, then the user
 * agent, and passes both to the static provideOkHttpFactory. That method delegates to the module
 * singleton and throws if it returns null.
 */
package com.solrotix.androidtv.player;

import androidx.media3.datasource.okhttp.OkHttpDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class VideoPlayerModule_ProvideOkHttpFactoryFactory implements Provider<OkHttpDataSource.Factory> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> userAgentProvider;

  public VideoPlayerModule_ProvideOkHttpFactoryFactory(Provider<OkHttpClient> clientProvider,
      Provider<String> userAgentProvider) {
    this.clientProvider = clientProvider;
    this.userAgentProvider = userAgentProvider;
  }

  /**
   * If the client provider throws, the user-agent provider is never asked.
   */
  @Override
  public OkHttpDataSource.Factory get() {
    return provideOkHttpFactory(clientProvider.get(), userAgentProvider.get());
  }

  public static VideoPlayerModule_ProvideOkHttpFactoryFactory create(
      Provider<OkHttpClient> clientProvider, Provider<String> userAgentProvider) {
    return new VideoPlayerModule_ProvideOkHttpFactoryFactory(clientProvider, userAgentProvider);
  }

  /**
   * Static, so a caller that already holds a client and a user agent can build the factory without
   * providers. The non-null check still applies.
   */
  public static OkHttpDataSource.Factory provideOkHttpFactory(OkHttpClient client, String userAgent) {
    return Preconditions.checkNotNullFromProvides(VideoPlayerModule.INSTANCE.provideOkHttpFactory(client, userAgent));
  }
}
