/*
 * Declares a single hook that fills the dependencies of a given MoreContentFragment.
 */
package com.solrotix.video.morecontent;

public interface MoreContentFragment_GeneratedInjector {
  void injectMoreContentFragment(MoreContentFragment moreContentFragment);
}
