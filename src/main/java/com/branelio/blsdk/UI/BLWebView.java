/*
 * Hosts one bridge web view that shows an ad. loadWebView builds and configures the view,
 * registers the "onBLBridgeCmdReceived" handler, loads the URL and attaches the view to the client
 * view group. Callers set the context first, plus the client group and listener; without a
 * context, loadWebView returns at once. Page commands arrive as JSON with a "cmd" field in
 * processCommand, which updates BLCore's ad state and forwards them to the listener. A 15-second
 * timer releases the view and reports the ad unavailable unless an overlay or selector opened
 * first, and onWebViewRelease detaches and destroys the view.
 */
package com.branelio.blsdk.UI;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.webkit.WebChromeClient;

import com.branelio.blsdk.BLAnalytics.BLAnalyticNames;
import com.branelio.blsdk.BLAnalytics.BLNotification;
import com.branelio.blsdk.BLAnalytics.BLNotificationCenter;
import com.branelio.blsdk.BLConfig.BLConfig;
import com.branelio.blsdk.BLCore.BLCore;
import com.github.lzyzsd.jsbridge.BLBridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class BLWebView {
    private static final BLWebView sharedInstance = new BLWebView();
    private WeakReference<Context> mContext;
    private BLBridgeWebView mWebView = null;
    /**
     * One Timer is shared by every load, and each loadWebView call schedules another timeout task
     * on it.
     */
    Timer mWebViewTimer = new Timer();
    private String mWebViewMimeType = "text/html";
    private String mWebViewEncoding = "UTF-8";
    /**
     * Set true by onOverlayOpen or onSelectorOpen; while it is true, the pending timeout task does
     * nothing.
     */
    boolean isWebviewTimeOut = false;
    /**
     * Timer tasks run on the Timer's own thread, so view work is posted through this main-looper
     * handler.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    BLWebViewEventListener webViewEventListener = null;
    /**
     * Held weakly; onWebViewRelease clears it, so a later load must set it again to attach the
     * view.
     */
    private WeakReference<ViewGroup> clientViewGroup;

    private BLWebView() {
    }

    public static BLWebView sharedManager() {
        return sharedInstance;
    }

    public void setListener(BLWebViewEventListener _webViewEventListener) {
        this.webViewEventListener = _webViewEventListener;
    }

    public void setContextView(WeakReference<Context> context) {
        mContext = context;
    }

    public void setClientViewGroup(WeakReference<ViewGroup> clientViewGroup) {
        this.clientViewGroup = clientViewGroup;
    }


    public void loadWebView(String url) {
        // Nothing is built or loaded until setContextView has supplied a context.
        if(null == mContext) return;

            /**
             * Setup and initialize BraneLio WebView and other required
             * references.
             */
            mWebView = new BLBridgeWebView(mContext, BLCore.sharedManager().isOverrideKeyEvent());
            mWebView.setContentDescription("BLBridgeWebView");
            mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Clears the web cache, including disk files, on every load.
            mWebView.clearCache(true);
            // Lets ad media autoplay without a tap.
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
            // A transparent background lets the host layout show behind the ad.
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);

            mWebView.setDefaultHandler(new DefaultHandler());
            mWebView.setWebChromeClient(new WebChromeClient() {
            });

            // After 15000 ms, unless an overlay or selector opened, the view is released and the
            // ad is reported unavailable. This goes out both as a notification and to the core
            // listener, and it runs on the main thread.
            mWebViewTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // call the CallBack after the timer runs out for the web view
                            if (!BLWebView.this.isWebviewTimeOut) {
                                // Releases the view first, then reports unavailability through
                                // both the notification center and the core listener when one is
                                // present.
                                BLWebView.sharedManager().onWebViewRelease();
                                BLNotificationCenter.defaultCenter().postNotification(new BLNotification(BLAnalyticNames.BLOnAdUnavailableNotification, null));
                                if (BLCore.sharedManager().coreEventListener.get() != null) {
                                    BLCore.sharedManager().coreEventListener.get().BLAdUnavailable();
                                }
                            }
                        }
                    });
                }
            }, 15000);

            // Messages the page sends to this handler name go to processCommand along with a
            // callback for replying to the page.
            mWebView.registerHandler("onBLBridgeCmdReceived", new BridgeHandler() {

                @Override
                public void handler(String message, CallBackFunction function) {
                    BLWebView.this.processCommand(message, function);
                }

            });


            // The URL is loaded before the view is attached.
            mWebView.loadUrl(url);
            /**
             * Add the WebView to the client view Hierarchy
             */
            if (clientViewGroup != null && this.clientViewGroup.get().indexOfChild(mWebView) < 0) {
            // The view is added only when a client group was set and the view is not already its
            // child; focus follows.
            this.clientViewGroup.get().addView(mWebView);
            mWebView.requestFocus();
            }
    }

    public void onWebViewRelease() {
        // Release Web View
        if (mWebView != null) {

            // When the view is a child above index zero, every view in the window with the
            // "BLBridgeWebView" content description is removed and destroyed. This can include
            // views left over from earlier loads.
            if (clientViewGroup != null && this.clientViewGroup.get().indexOfChild(mWebView) > 0) {
                ArrayList<View> outViews = new ArrayList<View>();
                clientViewGroup.get().getRootView().findViewsWithText(outViews, "BLBridgeWebView", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                for (int i = 0; i < outViews.size(); i++) {
                    try {
                        mWebView = (BLBridgeWebView) outViews.get(i);
                        ((ViewManager) mWebView.getParent()).removeView(mWebView);
                        mWebView.destroy();
                        mWebView = null;
                    } catch (Exception ignored) {
                    }
                }
            }
            // Fallback for when the view is still held: remove it from its parent directly.
            // Failures, such as a missing parent, are ignored.
            if (null != mWebView) {
                try {
                    ((ViewManager) mWebView.getParent()).removeView(mWebView);
                    mWebView.destroy();
                    mWebView = null;

                } catch (Exception ignored) {
                }
            }
            clientViewGroup = null;
        }

    }

    public void processCommand(String data, CallBackFunction function) {

        Gson gson = new Gson();
        // The payload is parsed into a string map; unknown "cmd" values fall through every branch
        // and do nothing.
        HashMap<String, String> map = GsonInstrumentation.fromJson(gson, data, new TypeToken<HashMap<String, String>>() {
        }.getType());
        String cmd = map.get("cmd");

        // Every branch except onDeviceInfo calls webViewEventListener, so setListener must come
        // before the page sends commands.
        if (cmd.equals("onOverlayOpen")) {
            // An opened overlay cancels the pending timeout's effect.
            isWebviewTimeOut = true;
            BLCore.sharedManager().coreAdState.setOverlayOpen(true);
            webViewEventListener.BLWebViewOverlayDidOpen();

        } else if (cmd.equals("onOverlayClose")) {
            BLCore.sharedManager().coreAdState.setOverlayOpen(false);
            webViewEventListener.BLWebViewOverlayDidClose();

        } else if (cmd.equals("onMicrositeOpen")) {
            BLCore.sharedManager().coreAdState.setMicrositeOpen(true);
            webViewEventListener.BLWebViewMicrositeDidOpen();

        } else if (cmd.equals("onMicrositeClose")) {
            if (null != mWebView) {
                // A closed microsite tears down the web view before the state flag and listener
                // are updated.
                BLWebView.sharedManager().onWebViewRelease();
            }
            BLCore.sharedManager().coreAdState.setMicrositeOpen(false);
            webViewEventListener.BLWebViewMicrositeDidClose();

        } else if (cmd.equals("onSelectorOpen")) {
            isWebviewTimeOut = true;
            BLCore.sharedManager().coreAdState.setSelectorOpen(true);
            webViewEventListener.BLSelectorOpen();

        } else if (cmd.equals("onSelectorComplete")) {
            BLCore.sharedManager().coreAdState.setSelectorOpen(false);
            webViewEventListener.BLSelectorCompleted();

        } else if (cmd.equals("onEventRaised")) {
            String deepLink = map.get("conversionDeepLink");
            // deepLink is null when the page omits "conversionDeepLink"; String.valueOf logs it as
            // "null".
            Log.d("Process DeepLink: ", String.valueOf(deepLink));
            webViewEventListener.BLRaiseEvent(deepLink);

        } else if (cmd.equals("onAdLoaded")) {
            webViewEventListener.BLWebViewDidLoad();

        } else if (cmd.equals("onAdUnavailable")) {
            // Unavailability clears all three open flags at once.
            BLCore.sharedManager().coreAdState.setMicrositeOpen(false);
            BLCore.sharedManager().coreAdState.setOverlayOpen(false);
            BLCore.sharedManager().coreAdState.setSelectorOpen(false);
            webViewEventListener.BLWebViewUnAvailable();

        } else if (cmd.equals("onDeviceInfo")) {
            try {
                // Replies to the page with the stored configuration response; any exception is
                // dropped without a reply.
                function.onCallBack(BLConfig.sharedManager().getConfigurationResponse());
            } catch (Exception e) {}
        }
    }
}
