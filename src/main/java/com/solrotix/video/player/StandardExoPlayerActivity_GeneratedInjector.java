/*
 * Declares a single method that injects a StandardExoPlayerActivity's dependencies.
 */
package com.solrotix.video.player;

public interface StandardExoPlayerActivity_GeneratedInjector {
  void injectStandardExoPlayerActivity(StandardExoPlayerActivity standardExoPlayerActivity);
}
