package com.solrotix.watchespn.sdk;

import com.solrotix.watchespn.sdk.concurrencymonitor.ConcurrencyMonitorCallback;
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.PrimetimeConcurrencyMonitor;
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.ConcurrencyMetadataKey;

import java.util.Map;

/**
* Handles ESPN and/or Adobe Primetime stream limiting.
* <br>
* Sits between its callers and the {@link StreamLimiter} and {@link PrimetimeConcurrencyMonitor}
* session handling classes, and hides how and when pause/resume are forwarded to them.
* <br><br>
* Instantiate it with either a {@link StreamLimiter} or a {@link PrimetimeConcurrencyMonitor},
* depending on which session limiting method is desired, then call the matching {@code start} method.
* <br><br>
* Call {@link #stop() stop()} once the session has ended or limiting should be stopped.
*/
class SessionStreamLimitingHandler {

    /**
     * Each constructor sets exactly one of these two; the other stays null.
     */
    private final StreamLimiter streamLimiter;
    private final PrimetimeConcurrencyMonitor primetimeConcurrencyMonitor;

    private boolean sessionLimitingEnabled = false;
    private boolean isPaused = false;

    SessionStreamLimitingHandler(final StreamLimiter streamLimiter) {
        this.streamLimiter = streamLimiter;
        this.primetimeConcurrencyMonitor = null;
    }

    SessionStreamLimitingHandler(final PrimetimeConcurrencyMonitor primetimeConcurrencyMonitor) {
        this.streamLimiter = null;
        this.primetimeConcurrencyMonitor = primetimeConcurrencyMonitor;
    }

    public void stop() {
        if(primetimeConcurrencyMonitor != null){
            primetimeConcurrencyMonitor.stop();
        }

        if(streamLimiter != null) {
            streamLimiter.stopStreamLimiting();
        }
    }

    /**
     * Starts only when a Primetime monitor exists and its config is enabled. Otherwise it returns
     * false and leaves limiting disabled.
     */
    public boolean start(final String accountId, final String sessionId, final Map<ConcurrencyMetadataKey, String> adobeAssetMetadata, final ConcurrencyMonitorCallback concurrencyMonitorCallback) {
        sessionLimitingEnabled = false;

        if(primetimeIsActive()){
            primetimeConcurrencyMonitor.start(accountId, sessionId, adobeAssetMetadata, concurrencyMonitorCallback);

            isPaused = false;
            sessionLimitingEnabled = true;
        }
        return sessionLimitingEnabled;
    }

    /**
     * Starts whenever a StreamLimiter was supplied. No config check applies here.
     */
    public boolean start(final ProvidorResponse.Row.Providor.StreamLimiting espnStreamLimiting, final String espnUserId, final String espnStreamId, final ConcurrencyMonitorCallback concurrencyMonitorCallback) {
        sessionLimitingEnabled = false;

        if(streamLimiter != null) {
            streamLimiter.startStreamLimiting(espnStreamLimiting, espnUserId, espnStreamId, concurrencyMonitorCallback);

            isPaused = false;
            sessionLimitingEnabled = true;
        }
        return sessionLimitingEnabled;
    }

    /**
     * Only Primetime can resume. After an ESPN pause the limiter is stopped, so this returns false
     * until start is called again. Before any pause it returns true.
     */
    public boolean resume() {
        if(primetimeIsActive() && sessionLimitingEnabled) {
            isPaused = !primetimeConcurrencyMonitor.resume();
        }
        return !isPaused;
    }

    /**
     * Does nothing before a successful start. The ESPN limiter cannot pause, so it is stopped
     * instead.
     */
    public void pause() {
        if(sessionLimitingEnabled){
            isPaused = true;

            if(primetimeIsActive()){
                primetimeConcurrencyMonitor.pause();
            }else{
                stop();
            }
        }
    }

    /**
     * The enabled flag is read on every call. If it turns off after start, pause stops the monitor
     * instead of pausing it.
     */
    private boolean primetimeIsActive(){
        return (primetimeConcurrencyMonitor != null && primetimeConcurrencyMonitor.getConfig().getEnabled());
    }

}
