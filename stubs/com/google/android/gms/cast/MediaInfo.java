/*
 * Stand-in for the Google Cast SDK (com.google.android.gms.cast), which no registry here serves.
 * NOT the real library: plain holders for the media description the app builds for a receiver.
 */
package com.google.android.gms.cast;

import org.json.JSONObject;

/** A media item to play on a receiver: its URL, stream type, content type, metadata, custom data. */
public class MediaInfo {
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private int streamType = STREAM_TYPE_NONE;
    private String contentType;
    private MediaMetadata metadata;
    private JSONObject customData;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) { info.streamType = streamType; return this; }
        public Builder setContentType(String contentType) { info.contentType = contentType; return this; }
        public Builder setMetadata(MediaMetadata metadata) { info.metadata = metadata; return this; }
        public Builder setCustomData(JSONObject customData) { info.customData = customData; return this; }

        public MediaInfo build() {
            return info;
        }
    }
}
