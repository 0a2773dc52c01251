package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.exception.VisionException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * AdBuilder is used to log ads in Vision. Using AdBuilder ensures that the data will be propagated correctly.
 *
 */
public class AdBuilder extends VisionBuilder {

    /**
     * Collects values and writes all of them into one AdBuilder on build(). Unset strings are
     * stored as null, and unset pod number and size as 0.
     */
    public static class Builder {
        private String customName;
        private String evenName;
        private String adId;
        private String adCreative;
        private String adType;
        private String adPlacement;
        private String adOrientation;
        private String adDestinationURL;
        private String adVersion;
        private String adParentType;
        private String adParentId;
        private double adPodNumber;
        private int adPodSize;

        /**
         * Created together with the Builder and reused, so calling build() twice returns the same
         * instance, with later values overwriting earlier ones.
         */
        AdBuilder adBuilder = new AdBuilder();

        public Builder setEvenName(String evenName) {
            this.evenName = evenName;
            return this;
        }

        public Builder setCustomName(String customName) {
            this.customName = customName;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAdCreative(String adCreative) {
            this.adCreative = adCreative;
            return this;
        }

        public Builder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAdPlacement(String adPlacement) {
            this.adPlacement = adPlacement;
            return this;
        }

        public Builder setAdOrientation(String adOrientation) {
            this.adOrientation = adOrientation;
            return this;
        }

        public Builder setAdDestinationURL(String adDestinationURL) {
            this.adDestinationURL = adDestinationURL;
            return this;
        }

        public Builder setAdVersion(String adVersion) {
            this.adVersion = adVersion;
            return this;
        }

        public Builder setAdParentType(String adParentType) {
            this.adParentType = adParentType;
            return this;
        }

        public Builder setAdParentId(String adParentId) {
            this.adParentId = adParentId;
            return this;
        }

        public Builder setAdPodNumber(double adPodNumber) {
            this.adPodNumber = adPodNumber;
            return this;
        }

        public Builder setAdPodSize(int adPodSize) {
            this.adPodSize = adPodSize;
            return this;
        }

        public AdBuilder build() {
            // A custom name takes precedence over the event name. The name is then derived from
            // the "ad_" prefix and is also stored under "e2".
            if (null != customName) {
                adBuilder.setCustomName(customName);
            } else {
                adBuilder.setEventName(evenName);
            }

            adBuilder.setAdId(adId);
            adBuilder.setAdCreative(adCreative);
            adBuilder.setAdType(adType);
            adBuilder.setAdPlacement(adPlacement);
            adBuilder.setAdOrientation(adOrientation);
            adBuilder.setAdDestinationURL(adDestinationURL);
            adBuilder.setAdVersion(adVersion);
            adBuilder.setAdParentType(adParentType);
            adBuilder.setAdParentId(adParentId);
            adBuilder.setAdPodNumber(adPodNumber);
            adBuilder.setAdPodSize(adPodSize);

            return adBuilder;
        }
    }

    public AdBuilder() {
        // Prefix used by setCustomName when deriving the event name.
        baseEventName = "ad_";
    }

    @Deprecated
    public static AdBuilder createAdBuilder(String eventName, String adId, String adCreative, String adType, String adPlacement) {
        AdBuilder builder = new AdBuilder();
        // A null event name is stored as is. Null arguments below become empty strings through
        // putVal.
        builder.setEventName(eventName);
        try {
            // Keys ad1 to ad4 match setAdId, setAdCreative, setAdType and setAdPlacement, so a
            // later setter call replaces these values.
            builder.putVal("ad1", adId);
            builder.putVal("ad2", adCreative);
            builder.putVal("ad3", adType);
            builder.putVal("ad4", adPlacement);
        } catch (VisionException e) {
            builder.logInvalidParameters(Arrays.asList("adId", "adCreative", "adType", "adPlacement"), Arrays.asList(adId, adCreative, adType, adPlacement));
            return null;
        }
        return builder;
    }

    /**
     * Denotes ad id for ad event
     *
     * @param adId id
     */
    public void setAdId(String adId) {
        putOptionalVal("ad1", adId);
    }

    /**
     * Denotes ad creative for ad event
     *
     * @param adCreative id
     */
    public void setAdCreative(String adCreative) {
        putOptionalVal("ad2", adCreative);
    }

    /**
     * Used to set the ad type (image, video, etc.)
     *
     * @param type
     */
    public void setAdType(String type) {
        putOptionalVal("ad3", type);
    }

    /**
     * Used to set the placement for the ad (aboveThePlayer, home, etc.)
     *
     * @param adPlacement name
     */
    public void setAdPlacement(String adPlacement) {
        putOptionalVal("ad4", adPlacement);
    }

    /**
     * Used to set the ad orientation (landscape or portrait)
     *
     * @param orientation
     */
    public void setAdOrientation(@AdOrientation String orientation) {
        putOptionalVal("ad6", orientation);
    }

    /**
     * Used to set the ad destination URL
     *
     * @param url
     */
    public void setAdDestinationURL(String url) {
        putOptionalVal("ad7", url);
    }

    /**
     * Used to set the Ad version
     *
     * @param adVersion
     */
    public void setAdVersion(String adVersion) {
        putOptionalVal("ad8", adVersion);
    }

    /**
     * Used to set the Ad Parent type
     *
     * @param adParentType
     */
    public void setAdParentType(String adParentType) {
        putOptionalVal("ad9", adParentType);
    }

    /**
     * Used to set the Ad Parent Id
     *
     * @param adParentId
     */
    public void setAdParentId(String adParentId) {
        putOptionalVal("ad10", adParentId);
    }

    /**
     * Used to set the Ad Pod Number
     *
     * @param adPodNumber
     */
    public void setAdPodNumber(double adPodNumber) {
        // Stored as a Double, so a NaN or infinite pod number is logged and skipped. Any earlier
        // ad11 value is kept.
        putOptionalVal("ad11", adPodNumber);
    }

    /**
     * Used to set the Ad Pod Size
     *
     * @param adPodSize
     */
    public void setAdPodSize(int adPodSize) {
        // Stored as an Integer and emitted as a JSON integer, not a string.
        putOptionalVal("ad12", adPodSize);
    }

    /**
     * Source-only marker listing the expected orientation strings. Nothing checks it at runtime,
     * so any string is stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdOrientation {
        String LANDSCAPE = "landscape";
        String PORTRAIT = "portrait";
    }

}
