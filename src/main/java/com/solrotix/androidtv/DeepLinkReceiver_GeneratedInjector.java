/*
 * Declares the one call through which the injection graph fills a DeepLinkReceiver's fields.
 */
package com.solrotix.androidtv;

public interface DeepLinkReceiver_GeneratedInjector {
  void injectDeepLinkReceiver(DeepLinkReceiver deepLinkReceiver);
}
