// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction of the JsBridge library (not served).
// Not the real library.
package com.github.lzyzsd.jsbridge;

/** Sends a handler's answer back to the page. */
public interface CallBackFunction {
    void onCallBack(String data);
}
