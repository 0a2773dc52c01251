/*
 * Declares the injection entry point that fills a WatchNextService's fields.
 */
package com.solrotix.androidtv.watchnext;

public interface WatchNextService_GeneratedInjector {
  void injectWatchNextService(WatchNextService watchNextService);
}
