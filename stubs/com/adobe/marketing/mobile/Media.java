// Stand-in for the Adobe Experience Platform mobile SDK (com.adobe.marketing.mobile), which no
// registry here serves. Not the real library: only the members the app calls; events are logged
// at debug level and dropped, nothing is sent over the network.
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;

/** Media analytics: builds the info maps and hands out trackers. */
public final class Media {
    public static final Class<? extends Extension> EXTENSION = MediaExtension.class;

    private Media() {
    }

    public enum MediaType {
        Audio,
        Video
    }

    public enum Event {
        AdBreakStart,
        AdBreakComplete,
        AdStart,
        AdComplete,
        AdSkip,
        ChapterStart,
        ChapterComplete,
        ChapterSkip,
        SeekStart,
        SeekComplete,
        BufferStart,
        BufferComplete,
        BitrateChange,
        StateStart,
        StateEnd
    }

    public static MediaTracker createTracker() {
        return new LoggingMediaTracker(new HashMap<String, Object>());
    }

    public static MediaTracker createTracker(Map<String, Object> config) {
        return new LoggingMediaTracker(config == null ? new HashMap<String, Object>() : new HashMap<>(config));
    }

    public static HashMap<String, Object> createMediaObject(String name, String id, double length, String streamType, MediaType mediaType) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("media.name", name);
        info.put("media.id", id);
        info.put("media.length", length);
        info.put("media.streamType", streamType);
        info.put("media.type", mediaType == MediaType.Audio ? "audio" : "video");
        return info;
    }

    public static HashMap<String, Object> createAdBreakObject(String name, long position, double startTime) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("adbreak.name", name);
        info.put("adbreak.position", position);
        info.put("adbreak.starttime", startTime);
        return info;
    }

    public static HashMap<String, Object> createAdObject(String name, String id, long position, double length) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("ad.name", name);
        info.put("ad.id", id);
        info.put("ad.position", position);
        info.put("ad.length", length);
        return info;
    }

    public static HashMap<String, Object> createQoEObject(long bitrate, double startupTime, double fps, long droppedFrames) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("qoe.bitrate", bitrate);
        info.put("qoe.startuptime", startupTime);
        info.put("qoe.fps", fps);
        info.put("qoe.droppedframes", droppedFrames);
        return info;
    }

    static final class MediaExtension extends Extension {
        @Override
        protected String getName() {
            return "Media";
        }
    }

    /** Keeps the session's playhead and QoE values and logs each call; nothing is sent. */
    static final class LoggingMediaTracker implements MediaTracker {
        private final Map<String, Object> config;
        private Map<String, Object> qoe = new HashMap<>();
        private double playhead;
        private boolean inSession;

        LoggingMediaTracker(Map<String, Object> config) {
            this.config = config;
        }

        @Override
        public synchronized void trackSessionStart(Map<String, Object> mediaInfo, Map<String, String> contextData) {
            inSession = true;
            MobileCore.debug("media sessionStart " + mediaInfo + " " + contextData + " config=" + config);
        }

        @Override
        public synchronized void trackPlay() {
            if (inSession) MobileCore.debug("media play at " + playhead);
        }

        @Override
        public synchronized void trackPause() {
            if (inSession) MobileCore.debug("media pause at " + playhead);
        }

        @Override
        public synchronized void trackComplete() {
            if (inSession) MobileCore.debug("media complete");
            inSession = false;
        }

        @Override
        public synchronized void trackSessionEnd() {
            if (inSession) MobileCore.debug("media sessionEnd");
            inSession = false;
        }

        @Override
        public synchronized void trackError(String errorId) {
            if (inSession) MobileCore.debug("media error " + errorId);
        }

        @Override
        public synchronized void trackEvent(Event event, Map<String, Object> info, Map<String, String> contextData) {
            if (inSession) MobileCore.debug("media event " + event + " " + info + " " + contextData + " qoe=" + qoe);
        }

        @Override
        public synchronized void updateCurrentPlayhead(double time) {
            playhead = time;
        }

        @Override
        public synchronized void updateQoEObject(Map<String, Object> qoeObject) {
            qoe = qoeObject == null ? new HashMap<String, Object>() : new HashMap<>(qoeObject);
        }
    }
}
