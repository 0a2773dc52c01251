// Stand-in for com.github.lzyzsd.jsbridge.BLBridgeWebView, the ad SDK's variant of the JsBridge
// library's BridgeWebView (not served). Not the real library: a small working replacement.
// The page calls window.WebViewJavascriptBridgeAndroid.send(handlerName, data, callbackId); the
// message goes to the handler registered under that name (the default handler when none is),
// on the main thread, and the handler's answer is passed to
// window.WebViewJavascriptBridge._handleMessageFromNative({responseId, responseData}).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BLBridgeWebView extends WebView {

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean overrideKeyEvent;
    private BridgeHandler defaultHandler = new DefaultHandler();

    /**
     * @param overrideKeyEvent when true, key events go to the page only and are reported as
     *                         handled, so the host does not also act on them.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BLBridgeWebView(WeakReference<Context> context, boolean overrideKeyEvent) {
        super(context.get());
        this.overrideKeyEvent = overrideKeyEvent;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "WebViewJavascriptBridgeAndroid");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = super.dispatchKeyEvent(event);
        return overrideKeyEvent || handled;
    }

    private void deliver(final String handlerName, final String data, final String callbackId) {
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                try {
                    JSONObject message = new JSONObject();
                    message.put("responseId", callbackId);
                    message.put("responseData", responseData);
                    final String script = "javascript:window.WebViewJavascriptBridge"
                            + " && WebViewJavascriptBridge._handleMessageFromNative("
                            + JSONObject.quote(message.toString()) + ");";
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            evaluateJavascript(script, null);
                        }
                    });
                } catch (Exception ignored) {
                    // An answer that cannot be encoded is dropped.
                }
            }
        });
    }

    private final class Bridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(handlerName, data, callbackId);
                }
            });
        }
    }
}
