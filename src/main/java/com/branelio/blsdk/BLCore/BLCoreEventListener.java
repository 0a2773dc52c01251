/*
 * Callbacks a client implements to follow the SDK's lifecycle. BLCore calls them through a weak
 * reference and skips them once it is cleared; an initialization failure carries the library
 * version and a reason text.
 */
package com.branelio.blsdk.BLCore;

public interface BLCoreEventListener
{
    void BLInitialize(String libraryVersion);

    void BLInitializeFailed(String libraryVersion,String reason);

    void BLOverlayDidOpen();

    void BLMicrositeDidOpen();

    void BLOverlayDidClose();

    void BLMicrositeDidClose();

    void BLAdDestroyed();

    void BLAdRequested();

    void BLAdUnavailable();

    void BLSelectorOpen();

    void BLSelectorCompleted();

    void BLRaiseEvent(String eventName);

    void BLAdLoaded();

    void BLManifestLoaded();

    void BLManifestUnavailable();

    void BLManfiestRequested();

    void BLWebViewError(String error);

}
