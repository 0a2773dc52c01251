/*
 * Declares one hook that fills the dependencies of a given AuthExoPlayerActivity.
 */
package com.solrotix.video.player;

public interface AuthExoPlayerActivity_GeneratedInjector {
  void injectAuthExoPlayerActivity(AuthExoPlayerActivity authExoPlayerActivity);
}
