/*
 * Sends Nielsen events to one SDK instance, either the ePlus or the regular one, chosen once from
 * the data provider at construction. Each event goes through a filter on the last forwarded event
 * that drops repeated CONTENT_METADATA, END and STOP calls, and is then mapped to the matching
 * AppSdk method. When the chosen instance is null, every event is logged and dropped.
 */
package com.solrotix.watchespn.sdk;

import org.json.JSONObject;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGI;

public class NielsenTrackingManager {
    private static final String TAG = LogUtils.makeLogTag(NielsenTrackingManager.class);

    /**
     * Captured once, so later consent changes in NielsenInstanceManager do not reach a manager
     * that already exists.
     */
    private final NielsenAppSdk appSdk;
    /**
     * Updated only by events that are forwarded. Playhead events never change it, so a duplicate
     * STOP is still caught across playhead updates.
     */
    private NielsenEvent lastEvent = NielsenEvent.DEFAULT;
    private NielsenDataProvider nielsenDataProvider;

    NielsenTrackingManager(NielsenInstanceManager nielsenInstanceManager, NielsenDataProvider nielsenDataProvider) {
        this.appSdk = nielsenDataProvider.isEPlusContent() ?
                nielsenInstanceManager.getAppSdkEPlus() : nielsenInstanceManager.getAppSdk();
        this.nielsenDataProvider = nielsenDataProvider;
    }

    /**
     * These overloads fill the unused arguments with an empty JSONObject, a 0 playhead and an
     * empty ID3 string.
     */
    public void sendEvent(NielsenEvent event) {
       sendEvent(event, new JSONObject(), 0L,"");
    }

    public void sendEvent(NielsenEvent event, JSONObject data) {
       sendEvent(event, data, 0L, "");
    }

    public void sendEvent(NielsenEvent event, Long playHead) {
       sendEvent(event, new JSONObject(), playHead, "");
    }

    public void sendEvent(NielsenEvent event, String id3) {
        sendEvent(event, new JSONObject(), 0L, id3);
    }

    public void sendEvent(NielsenEvent event, JSONObject data, Long playHead, String id3) {
        if(appSdk != null) {
            NielsenEventData nielsenEventData = new NielsenEventData(event, data, playHead, id3);

            // PLAY, ID3 and AD_METADATA always go through. For example, the sequence
            // CONTENT_METADATA, CONTENT_METADATA sends only one, while CONTENT_METADATA,
            // AD_METADATA, CONTENT_METADATA sends all three. Any event not listed, including
            // DEFAULT, is ignored.
            switch (event) {
                case AD_PLAY_HEAD:
                case CONTENT_PLAY_HEAD:
                    makeNielsenCall(nielsenEventData);
                    break;
                case PLAY:
                case ID3:
                case AD_METADATA:
                    makeNielsenCall(nielsenEventData);
                    lastEvent = event;
                    break;
                case END:
                case CONTENT_METADATA:
                    if (event != lastEvent) {
                        makeNielsenCall(nielsenEventData);
                        lastEvent = event;
                    }
                    break;
                case STOP:
                    // STOP is skipped right after END as well as after another STOP, so end()
                    // followed by stop() sends only END.
                    if (lastEvent != NielsenEvent.END && event != lastEvent) {
                        makeNielsenCall(nielsenEventData);
                        lastEvent = event;
                    }
                    break;
                default:
                    break;
            }
        } else {
            LOGI(TAG, "Nielsen appSdk is null.");
        }
    }

    /**
     * Each event is passed to a single AppSdk call with the matching part of the event data (JSON,
     * playhead or ID3 tag) and logged after the call. Events without a case do nothing here.
     */
    private void makeNielsenCall(NielsenEventData eventData) {
        switch (eventData.getEvent()) {
            case PLAY:
                LOGD(TAG, "isEPlus > " + nielsenDataProvider.isEPlusContent() +
                        " | Tracking Type > " + nielsenDataProvider.trackingType() +
                        " | " + appSdk.getAppId());
                appSdk.play(eventData.getData());
                LOGI(TAG, eventData.getEvent().name() + " > " + eventData.getData());
                break;
            case CONTENT_PLAY_HEAD:
            case AD_PLAY_HEAD:
                appSdk.setPlayheadPosition(eventData.getPlayHead());
                LOGI(TAG, eventData.getEvent().name() + " > " + eventData.getPlayHead());
                break;
            case AD_METADATA:
            case CONTENT_METADATA:
                appSdk.loadMetadata(eventData.getData());
                LOGI(TAG, eventData.getEvent().name() + " > " + eventData.getData());
                break;
            case STOP:
                appSdk.stop();
                LOGI(TAG, eventData.getEvent().name());
                break;
            case END:
                appSdk.end();
                LOGI(TAG, eventData.getEvent().name());
                break;
            case ID3:
                appSdk.sendID3(eventData.getId3Tag());
                LOGI(TAG, eventData.getEvent().name() + " > " + eventData.getId3Tag());
                break;
        }
    }
}
