// Stand-in for the Adobe Experience Platform mobile SDK (com.adobe.marketing.mobile), which no
// registry here serves. Not the real library: only the members the app calls; events are logged
// at debug level and dropped, nothing is sent over the network.
package com.adobe.marketing.mobile;

import java.util.Map;

/** Tracks one media session: start, play/pause, events, playhead and end. */
public interface MediaTracker {
    void trackSessionStart(Map<String, Object> mediaInfo, Map<String, String> contextData);

    void trackPlay();

    void trackPause();

    void trackComplete();

    void trackSessionEnd();

    void trackError(String errorId);

    void trackEvent(Media.Event event, Map<String, Object> info, Map<String, String> contextData);

    void updateCurrentPlayhead(double time);

    void updateQoEObject(Map<String, Object> qoeObject);
}
