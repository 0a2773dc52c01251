/*
 * javax.inject Provider that builds a new PlaybackPositionController on every get(), reading the
 * Context from the wrapped provider at that moment. create wraps a provider, and newInstance
 * builds directly from a Context the caller already holds.
 */
package com.solrotix.video.player.position;

import android.content.Context;

import javax.inject.Provider;

public final class PlaybackPositionController_Factory implements Provider<PlaybackPositionController> {
  private final Provider<Context> contextProvider;

  public PlaybackPositionController_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlaybackPositionController get() {
    return newInstance(contextProvider.get());
  }

  public static PlaybackPositionController_Factory create(Provider<Context> contextProvider) {
    return new PlaybackPositionController_Factory(contextProvider);
  }

  public static PlaybackPositionController newInstance(Context context) {
    return new PlaybackPositionController(context);
  }
}
