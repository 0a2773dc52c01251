/*
 * Declares a single method that injects a MoreLiveFragment's dependencies.
 */
package com.solrotix.video.player;

public interface MoreLiveFragment_GeneratedInjector {
  void injectMoreLiveFragment(MoreLiveFragment moreLiveFragment);
}
