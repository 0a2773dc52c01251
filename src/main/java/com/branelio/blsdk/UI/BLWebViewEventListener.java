/*
 * Callbacks BLWebView makes when the page reports loading, unavailability, overlay, microsite or
 * selector changes, or raises an event carrying a deep link.
 */
package com.branelio.blsdk.UI;

public interface BLWebViewEventListener {
    void BLWebViewDidLoad();
    void BLSelectorOpen();
    void BLSelectorCompleted ();
    void BLWebViewUnAvailable();
    void BLWebViewOverlayDidOpen();
    void BLWebViewOverlayDidClose();
    void BLRaiseEvent(String deepLink);
    void BLWebViewMicrositeDidOpen();
    void BLWebViewMicrositeDidClose();
}
