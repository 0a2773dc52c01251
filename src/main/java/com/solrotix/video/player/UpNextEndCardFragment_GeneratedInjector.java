/*
 * Declares a single method that injects an UpNextEndCardFragment's dependencies.
 */
package com.solrotix.video.player;

public interface UpNextEndCardFragment_GeneratedInjector {
  void injectUpNextEndCardFragment(UpNextEndCardFragment upNextEndCardFragment);
}
