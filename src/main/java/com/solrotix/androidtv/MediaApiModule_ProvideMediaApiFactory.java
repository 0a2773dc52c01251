/*
 * Supplies a MediaApi by passing a DssSession from its provider to
 * MediaApiModule.INSTANCE.provideMediaApi, with a null check on the result.
 */
package com.solrotix.androidtv;

import com.jalnovo.sdk.media.MediaApi;
import com.solrotix.core.dssdk.DssSession;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaApiModule_ProvideMediaApiFactory implements Provider {
  private final Provider<DssSession> sessionProvider;

  public MediaApiModule_ProvideMediaApiFactory(Provider<DssSession> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public MediaApi get() {
    // Takes the session afresh from its provider on each get, so the MediaApi is built on whatever
    // session that binding yields at that moment.
    return provideMediaApi(sessionProvider.get());
  }

  public static MediaApiModule_ProvideMediaApiFactory create(Provider<DssSession> sessionProvider) {
    return new MediaApiModule_ProvideMediaApiFactory(sessionProvider);
  }

  public static MediaApi provideMediaApi(DssSession session) {
    // A null from the module becomes a NullPointerException instead of a null MediaApi.
    return Preconditions.checkNotNullFromProvides(MediaApiModule.INSTANCE.provideMediaApi(session));
  }
}
