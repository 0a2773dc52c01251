/*
 * Fills the watchNextUtil field of an existing WatchNextService, taking the value from the stored
 * provider at the moment injectMembers is called. The static setter lets wiring code set that
 * field directly.
 */
package com.solrotix.androidtv.watchnext;

import com.solrotix.androidtv.watchnext.util.WatchNextUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchNextService_MembersInjector implements MembersInjector<WatchNextService> {
  private final Provider<WatchNextUtil> watchNextUtilProvider;

  public WatchNextService_MembersInjector(Provider<WatchNextUtil> watchNextUtilProvider) {
    this.watchNextUtilProvider = watchNextUtilProvider;
  }

  public static MembersInjector<WatchNextService> create(
      Provider<WatchNextUtil> watchNextUtilProvider) {
    return new WatchNextService_MembersInjector(watchNextUtilProvider);
  }

  @Override
  public void injectMembers(WatchNextService instance) {
    // The provider is read at injection time, not when the injector is built, so each injected
    // service gets whatever the provider returns then.
    injectWatchNextUtil(instance, watchNextUtilProvider.get());
  }

  public static void injectWatchNextUtil(WatchNextService instance, WatchNextUtil watchNextUtil) {
    // Direct field write, which needs watchNextUtil to be visible from this package.
    instance.watchNextUtil = watchNextUtil;
  }
}
