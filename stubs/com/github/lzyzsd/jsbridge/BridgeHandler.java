// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler of the JsBridge library (not served).
// Not the real library.
package com.github.lzyzsd.jsbridge;

/** Handles one message the page sends over the bridge; answers through {@code function}. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
