/*
 * Stand-in for the Google Cast SDK (com.google.android.gms.cast), which no registry here serves.
 * NOT the real library: plain holders for the media description the app builds for a receiver.
 */
package com.google.android.gms.cast;

/** One entry of a receiver's play queue. */
public class MediaQueueItem {
    private final MediaInfo media;
    private boolean autoplay = true;
    private double preloadTime;

    private MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public static class Builder {
        private final MediaQueueItem item;

        public Builder(MediaInfo media) {
            item = new MediaQueueItem(media);
        }

        public Builder setAutoplay(boolean autoplay) { item.autoplay = autoplay; return this; }
        public Builder setPreloadTime(double preloadTime) { item.preloadTime = preloadTime; return this; }

        public MediaQueueItem build() {
            return item;
        }
    }
}
