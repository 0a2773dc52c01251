/*
 * Immutable bundle of ad request settings (identifiers, consent strings, autoplay and mute flags,
 * player size and extra key/value pairs), assembled through Builder and passed between Android
 * components as a Parcelable. The Builder-based constructor copies each field and derives
 * videoPlayerSize only when both dimensions were set. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order. The extra map is framed by its size, with -1
 * marking null.
 */
package com.solrotix.watchespn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class AdvertisingData implements android.os.Parcelable {

    /**
     * dev environment flag
     */
    final boolean devEnvironment;

    /**
     * publisher provided identifier
     */
    final String ppid;

    final String fcap;

    /**
     * flag to load the ad and start playing automatically as soon as possible
     */
    final boolean isAutoPlay;

    /**
     * flag to start with muted
     */
    final boolean isMute;

    /**
     * size (in pixels) the content video player will display at
     */
    final String videoPlayerSize;

    /**
     * size (in pixels) the video player will display at
     */
    final int videoPlayerWidth;
    /**
     * Pairs with videoPlayerWidth; both are 0 when either dimension was left unset in the Builder.
     */
    final int videoPlayerHeight;

    /**
     * These values are passed through unchanged from the Builder or the parcel; this class neither
     * reads nor checks them.
     */
    final String hip;
    final String rdp;
    final String usPrivacy;
    final String tcString;
    final String addtlConsent;
    final String consentMode;

    /**
     * Null when the Builder never received additionalValues; otherwise the same map object the
     * Builder holds, so two build() calls on one Builder share it.
     */
    final HashMap<String, String> additionalValues;

    private AdvertisingData(Builder builder) {
        this.devEnvironment = builder.devEnvironment;
        this.ppid = builder.ppid;
        this.fcap = builder.fcap;
        this.isAutoPlay = builder.isAutoPlay;
        this.isMute = builder.isMute;
        this.additionalValues = builder.additionalValues;
        this.hip = builder.hip;
        this.rdp = builder.rdp;
        this.usPrivacy = builder.usPrivacy;
        this.tcString = builder.tcString;
        this.addtlConsent = builder.addtlConsent;
        this.consentMode = builder.consentMode;

        // Integer.MIN_VALUE is the Builder's unset marker. For example, width 1280 and height 720
        // give videoPlayerSize "1280x720", while setting only the width leaves the size null and
        // both numbers 0.
        if (builder.videoPlayerWidth != Integer.MIN_VALUE && builder.videoPlayerHeight != Integer.MIN_VALUE) {
            this.videoPlayerSize = builder.videoPlayerWidth + "x" + builder.videoPlayerHeight;
            this.videoPlayerWidth = builder.videoPlayerWidth;
            this.videoPlayerHeight = builder.videoPlayerHeight;
        }
        else {
            this.videoPlayerSize = null;
            this.videoPlayerWidth = 0;
            this.videoPlayerHeight = 0;
        }
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. Any reordering or new field
     * must change both methods, or every later field is read from the wrong bytes.
     */
    private AdvertisingData(Parcel in) {
        // Each boolean travels as one byte; any nonzero byte reads as true.
        devEnvironment = in.readByte() != 0;
        ppid = in.readString();
        fcap = in.readString();
        isAutoPlay = in.readByte() != 0;
        isMute = in.readByte() != 0;
        videoPlayerSize = in.readString();
        videoPlayerWidth = in.readInt();
        videoPlayerHeight = in.readInt();
        hip = in.readString();
        rdp = in.readString();
        usPrivacy = in.readString();
        tcString = in.readString();
        addtlConsent = in.readString();
        consentMode = in.readString();

        // A negative length is the null marker written by writeToParcel. A length of 0 builds an
        // empty map, so null and empty stay distinct across the round trip.
        int additionalValuesLength = in.readInt();
        if (additionalValuesLength >= 0) {
            additionalValues = new HashMap<>(additionalValuesLength);
            for(int i = 0; i < additionalValuesLength; i++) {
                // The key is read before its value, matching the write loop. The keys came from a
                // map, so no entry is overwritten.
                additionalValues.put(in.readString(), in.readString());
            }
        }
        else {
            additionalValues = null;
        }
    }

    /**
     * The Parcelable contract requires this static field named CREATOR so Android can rebuild
     * instances from a Parcel.
     */
    public static final Creator<AdvertisingData> CREATOR = new Creator<AdvertisingData>() {
        @Override
        public AdvertisingData createFromParcel(Parcel in) {
            return new AdvertisingData(in);
        }

        @Override
        public AdvertisingData[] newArray(int size) {
            return new AdvertisingData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (devEnvironment ? 1 : 0));
        dest.writeString(ppid);
        dest.writeString(fcap);
        dest.writeByte((byte) (isAutoPlay ? 1 : 0));
        dest.writeByte((byte) (isMute ? 1 : 0));
        // The size string is written alongside both numbers, and the reader takes it as stored
        // rather than rebuilding it.
        dest.writeString(videoPlayerSize);
        dest.writeInt(videoPlayerWidth);
        dest.writeInt(videoPlayerHeight);
        dest.writeString(hip);
        dest.writeString(rdp);
        dest.writeString(usPrivacy);
        dest.writeString(tcString);
        dest.writeString(addtlConsent);
        dest.writeString(consentMode);

        // Writes the entry count first, then the key and value of each entry in the map's
        // iteration order. -1 stands for a null map.
        if (additionalValues != null) {
            dest.writeInt(additionalValues.size());
            for (Map.Entry<String, String> entry : additionalValues.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        else {
            dest.writeInt(-1);
        }
    }

    /**
     * Collects settings with defaults of false and null, and Integer.MIN_VALUE for the player
     * dimensions. Each setter returns this same Builder for chaining, and build() can be called
     * more than once.
     */
    public static class Builder {

        /**
         * dev environment flag
         */
        private boolean devEnvironment = false;

        /**
         * publisher provided identifier
         */
        private String ppid = null;

        private String fcap = null;

        /**
         * flag to load the ad and start playing automatically as soon as possible
         */
        private boolean isAutoPlay = false;

        /**
         * flag to start with muted
         */
        private boolean isMute = false;

        /**
         * size (in pixels) the video player will display at
         */
        private int videoPlayerWidth = Integer.MIN_VALUE;
        /**
         * Integer.MIN_VALUE means unset, so passing that value explicitly has the same effect as
         * never calling the setter.
         */
        private int videoPlayerHeight = Integer.MIN_VALUE;

        private String hip = null;

        private String rdp = null;

        private String usPrivacy = null;

        private String tcString = null;

        private String addtlConsent = null;

        private String consentMode = null;

        /**
         * Stays null unless additionalValues is called. The built AdvertisingData keeps a
         * reference to this map rather than copying it again.
         */
        private HashMap<String, String> additionalValues = null;

        public Builder devEnvironment(boolean devEnvironment) {
            this.devEnvironment = devEnvironment;
            return this;
        }

        public Builder ppid(String ppid) {
            this.ppid = ppid;
            return this;
        }

        public Builder fcap(String fcap) {
            this.fcap = fcap;
            return this;
        }

        public Builder autoPlay(boolean autoPlay) {
            this.isAutoPlay = autoPlay;
            return this;
        }

        public Builder mute(boolean mute) {
            this.isMute = mute;
            return this;
        }

        public Builder videoPlayerWidth(int videoPlayerWidth) {
            this.videoPlayerWidth = videoPlayerWidth;
            return this;
        }

        public Builder videoPlayerHeight(int videoPlayerHeight) {
            this.videoPlayerHeight = videoPlayerHeight;
            return this;
        }

        public Builder hip(String hip) {
            this.hip = hip;
            return this;
        }

        public Builder rdp(String rdp) {
            this.rdp = rdp;
            return this;
        }

        public Builder usPrivacy(String usPrivacy) {
            this.usPrivacy = usPrivacy;
            return this;
        }

        public Builder tcString(String tcString) {
            this.tcString = tcString;
            return this;
        }

        public Builder addtlConsent(String addtlConsent) {
            this.addtlConsent = addtlConsent;
            return this;
        }

        public Builder consentMode(String consentMode) {
            this.consentMode = consentMode;
            return this;
        }

        public Builder additionalValues(Map<String, String> additionalValues) {
            // Copies the argument into a new HashMap, so later changes to the caller's map don't
            // reach the Builder. A null argument makes the HashMap constructor throw
            // NullPointerException.
            this.additionalValues = new HashMap<>(additionalValues);
            return this;
        }

        public AdvertisingData build() {
            // Hands this Builder to the private constructor, which reads its fields directly.
            return new AdvertisingData(this);
        }
    }
}
