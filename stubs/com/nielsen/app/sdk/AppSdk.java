// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk), which no registry here serves. Not the
// real library: only the members the app calls; measurement calls are logged and dropped, nothing
// is sent over the network.
package com.nielsen.app.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * One measurement instance. play/loadMetadata/playhead/ID3/stop/end are logged while the instance
 * is open; after close() every call is ignored.
 */
public class AppSdk {
    private static final String TAG = "NielsenAppSdk";
    private static final int EVENT_STARTUP = 2000;
    private static final int EVENT_SHUTDOWN = 2001;

    private final IAppNotifier notifier;
    private final JSONObject appInfo;
    private volatile boolean closed;
    private long playhead = -1;

    public AppSdk(Context context, JSONObject appInfo, IAppNotifier notifier) {
        this.appInfo = appInfo;
        this.notifier = notifier;
        notify(EVENT_STARTUP, "AppSdk started");
    }

    public void play(JSONObject channelInfo) {
        log("play " + channelInfo);
    }

    public void loadMetadata(JSONObject metadata) {
        log("loadMetadata " + metadata);
    }

    public void setPlayheadPosition(long position) {
        if (!closed) playhead = position;
    }

    public void sendID3(String id3) {
        log("sendID3 " + id3);
    }

    public void stop() {
        log("stop at " + playhead);
    }

    public void end() {
        log("end at " + playhead);
        playhead = -1;
    }

    public void close() {
        if (!closed) {
            closed = true;
            notify(EVENT_SHUTDOWN, "AppSdk closed");
        }
    }

    /**
     * Records the user's opt-out (the URL the opt-out page returned); here it is only logged.
     */
    public boolean userOptOut(String optOutUrl) {
        log("userOptOut " + optOutUrl);
        return !closed;
    }

    public boolean isValid() {
        return !closed;
    }

    private void log(String message) {
        if (!closed) Log.d(TAG, message);
    }

    private void notify(int code, String message) {
        if (notifier != null) notifier.onAppSdkEvent(System.currentTimeMillis(), code, message);
    }
}
