package com.solrotix.watchespn.sdk;

import java.util.Map;

/**
 * Contract for a video analytics tracker. It is set up through a delegate and initialize, then
 * receives session start, play, pause, buffering, seek, bitrate, error, ad and ad-break events,
 * plus complete and session-end calls. The three key getters name the metadata entries that
 * trackVideoSessionStart receives in its map.
 */
public interface AdobeTracker {

    void setAdobeTrackerDelegate(AdobeTrackerDelegate delegate);

    String getAssetIdVideoMetadataKey();

    String getShowVideoMetadataKey();

    String getGenreVideoMetadataKey();

    void initialize(Configure config, String setupEspnData, String heartbeatEvent, String heartbeatChannelOverride);

    void trackVideoSessionStart(String name, String id, Double duration, String type, boolean live, Map<String, String> metadata);

    void trackComplete();

    void trackSessionEnd();

    void trackError(String id);

    void trackPlay();

    void trackEventBufferStart();

    void trackEventBufferComplete();

    void trackEventSeekStart();

    void trackEventSeekComplete();

    void trackBitrateChange(Long bitrate, Double startTimeSeconds);

    void trackEventAdStart(DecoupledAd ad);

    void trackEventAdSkip(DecoupledAd ad);

    void trackEventAdComplete(DecoupledAd ad);

    void trackEventAdBreakStart(String placementID, Long backendPod, Double position);

    void trackEventAdBreakComplete(String placementID, Long backendPod, Double position);

    void trackPause();
}
