// Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler of the JsBridge library (not served).
// Not the real library.
package com.github.lzyzsd.jsbridge;

/** Handles messages sent without a handler name: it only acknowledges them. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
