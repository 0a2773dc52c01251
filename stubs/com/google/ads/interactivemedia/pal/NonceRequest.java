/*
 * Stand-in for Google PAL (com.google.ads.interactivemedia.pal), which no registry here serves.
 * NOT the real library: only the members the app calls, answering locally (no ad-server contact).
 */
package com.google.ads.interactivemedia.pal;

/** What the player tells the nonce loader about the coming ad request. */
public final class NonceRequest {
    public final String descriptionURL;
    public final Boolean continuousPlayback;
    public final String ppid;
    public final Integer videoPlayerHeight;
    public final Integer videoPlayerWidth;
    public final Boolean willAdAutoPlay;
    public final Boolean willAdPlayMuted;

    private NonceRequest(Builder b) {
        descriptionURL = b.descriptionURL;
        continuousPlayback = b.continuousPlayback;
        ppid = b.ppid;
        videoPlayerHeight = b.videoPlayerHeight;
        videoPlayerWidth = b.videoPlayerWidth;
        willAdAutoPlay = b.willAdAutoPlay;
        willAdPlayMuted = b.willAdPlayMuted;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String descriptionURL;
        private Boolean continuousPlayback;
        private String ppid;
        private Integer videoPlayerHeight;
        private Integer videoPlayerWidth;
        private Boolean willAdAutoPlay;
        private Boolean willAdPlayMuted;

        public Builder descriptionURL(String descriptionURL) { this.descriptionURL = descriptionURL; return this; }
        public Builder continuousPlayback(Boolean continuousPlayback) { this.continuousPlayback = continuousPlayback; return this; }
        public Builder ppid(String ppid) { this.ppid = ppid; return this; }
        public Builder videoPlayerHeight(Integer videoPlayerHeight) { this.videoPlayerHeight = videoPlayerHeight; return this; }
        public Builder videoPlayerWidth(Integer videoPlayerWidth) { this.videoPlayerWidth = videoPlayerWidth; return this; }
        public Builder willAdAutoPlay(Boolean willAdAutoPlay) { this.willAdAutoPlay = willAdAutoPlay; return this; }
        public Builder willAdPlayMuted(Boolean willAdPlayMuted) { this.willAdPlayMuted = willAdPlayMuted; return this; }

        public NonceRequest build() {
            return new NonceRequest(this);
        }
    }
}
