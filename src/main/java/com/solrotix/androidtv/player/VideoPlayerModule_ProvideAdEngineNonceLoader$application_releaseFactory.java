/*
 * Wraps VideoPlayerModule's ad-engine NonceLoader method as a Dagger Provider that needs a
 * Context. Each get() asks the context provider for a Context and passes it to the static helper.
 * The helper calls the module's singleton INSTANCE and rejects a null result.
 */
package com.solrotix.androidtv.player;

import android.content.Context;

import com.google.ads.interactivemedia.pal.NonceLoader;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerModule_ProvideAdEngineNonceLoader$application_releaseFactory implements Provider<NonceLoader> {
  private final Provider<Context> contextProvider;

  public VideoPlayerModule_ProvideAdEngineNonceLoader$application_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched on every call, so a new loader is requested from the module each time
   * get() runs.
   */
  @Override
  public NonceLoader get() {
    return provideAdEngineNonceLoader$application_release(contextProvider.get());
  }

  public static VideoPlayerModule_ProvideAdEngineNonceLoader$application_releaseFactory create(
      Provider<Context> contextProvider) {
    return new VideoPlayerModule_ProvideAdEngineNonceLoader$application_releaseFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
   * no caller receives a null loader.
   */
  public static NonceLoader provideAdEngineNonceLoader$application_release(Context context) {
    return Preconditions.checkNotNullFromProvides(VideoPlayerModule.INSTANCE.provideAdEngineNonceLoader$application_release(context));
  }
}
