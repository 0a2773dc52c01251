/*
 * Holds the SDK's runtime settings along with some device and media-session state. Tunable values
 * live in the nested ConfigData object, which is created once per VisionConfig and starts from
 * VisionConstants defaults. The outer getters and setters read and write its fields. Most boxed
 * setters ignore null, so a partial update keeps the earlier value, for example one that lacks a
 * key. fixIfValuesInvalid can be called after a round of sets to force a usable batch size.
 */
package com.evtetec.data.analytics.config;

import com.evtetec.data.analytics.common.VisionConstants;
import com.evtetec.data.analytics.util.VisionUtils;

import java.io.Serializable;

/**
 * This class holds all configurations for the SDK.
 *
 */
public class VisionConfig {
    private String deviceId;
    private String deviceSubId;
    private int apiVersion;
    private String currentMediaSessionId;
    private String currentEventType;
    /**
     * The reference is final, so the ConfigData object itself is never swapped and only its fields
     * change. Because those fields are public, callers can also write them directly, which skips
     * the null checks and logging in the setters below.
     */
    public final ConfigData config;
    public long lastUpdatedTimestamp;
    /**
     * Starts at 0 explicitly; lastUpdatedTimestamp gets the same 0 from Java's field defaults.
     */
    public long lastTimeUpdatedFromServer = 0;

    public String vpk;

    public VisionConfig() {
        config = new ConfigData();
    }

    /**
     * Serializable, so the whole settings bundle can be written out and read back as one object.
     * Each field's default comes from its initializer or from the constructor below.
     */
    public static class ConfigData implements Serializable {
        public boolean collection = true;
        public boolean mediaCollection = true;
        public String compression = "none";
        public int pollConfigIntervalSec = VisionConstants.DEFAULT_POLL_CONFIG_INTERVAL_SEC;
        public String disableSdkVersions;
        public String disableAppVersions;
        public String disableMediaSdkVersions;
        public String disableMediaAppVersions;

        public Boolean dataDebug;
        /**
         * Starts negative, unlike the constant-backed defaults around it, and fixIfValuesInvalid
         * does not check this field.
         */
        public int flushAtEventCount = -5;
        public int flushIntervalInSeconds = VisionConstants.DEFAULT_FLUSH_INTERVAL_IN_SECONDS;
        public int batchSize = VisionConstants.DEFAULT_BATCH_SIZE;

        public int maxCacheSize = VisionConstants.DEFAULT_MAX_CACHE_SIZE;
        public int maxQueueSize = VisionConstants.DEFAULT_MAX_QUEUE_SIZE;
        /**
         * Private, yet reachable from getMaxFileSizeBytes and setMaxFileSizeBytes, since an outer
         * class can access a nested class's private members.
         */
        private int maxFileSizeBytes = VisionConstants.DEFAULT_MAX_FILE_SIZE_BYTES;
        public int renewSessionAfterIdleInSeconds = VisionConstants.DEFAULT_RENEW_SESSION_AFTER_IDLE_IN_SECS;
        public int renewSessionAfterActiveInSeconds = VisionConstants.DEFAULT_RENEW_SESSION_AFTER_ACTIVE_IN_SECS;
        public int minQueuingTriggerSize = VisionConstants.DEFAULT_MIN_QUEUING_TRIGGER_SIZE;
        public int maxQueueTrimmingSize = VisionConstants.DEFAULT_MAX_QUEUE_TRIMMING_SIZE;
        public String logLevel;

        public Long mediaHeartbeatShortSec;
        public Long mediaHeartbeatMediumSec;
        public Long mediaHeartbeatLongSec;

        public Long mediaLengthShortSec;
        public Long mediaLengthMediumSec;

        public int mediaPauseTimeoutSec;

        public Long mediaAdHeartbeat;

        public Boolean dbEncryptionEnabled = false;

        public boolean privacy;

        /**
         * The media timing fields are boxed Longs and get their values here from the constants.
         * logLevel starts as an empty string rather than null, and dataDebug, dbEncryptionEnabled
         * and privacy start false.
         */
        public ConfigData() {
            mediaHeartbeatShortSec = VisionConstants.DEFAULT_MEDIA_HEARTBEAT_SHORT_BEAT_SEC;
            mediaHeartbeatMediumSec = VisionConstants.DEFAULT_MEDIA_HEARTBEAT_MEDIUM_BEAT_SEC;
            mediaHeartbeatLongSec = VisionConstants.DEFAULT_MEDIA_HEARTBEAT_LONG_BEAT_SEC;

            mediaLengthShortSec = VisionConstants.DEFAULT_MEDIA_HEARTBEAT_SHORT_LENGHT_SEC;
            mediaLengthMediumSec = VisionConstants.DEFAULT_MEDIA_HEARTBEAT_MEDIUM_LENGHT_SEC;

            mediaPauseTimeoutSec = VisionConstants.DEFAULT_MEDIA_PAUSE_TIME_OUT_SEC;

            mediaAdHeartbeat = VisionConstants.DEFAULT_MEDIA_AD_HEARTBEAT_SEC;

            logLevel = "";
            dbEncryptionEnabled = false;
            dataDebug = false;
            privacy = false;
        }
    }

    public Long getMediaHeartbeatShortSec() {
        return config.mediaHeartbeatShortSec;
    }

    /**
     * A null argument returns before any change or log, so the current value stays in place, at
     * first the constant default. The other media setters follow the same pattern.
     */
    public void setMediaHeartbeatShortSec(Long mediaHeartbeatShortSec) {
        if (mediaHeartbeatShortSec == null)
            return;
        config.mediaHeartbeatShortSec = mediaHeartbeatShortSec;
        VisionUtils.logDebug("Heartbeat Short: " + mediaHeartbeatShortSec);
    }

    public Long getMediaHeartbeatMediumSec() {
        return config.mediaHeartbeatMediumSec;
    }

    public void setMediaHeartbeatMediumSec(Long mediaHeartbeatMediumSec) {
        if (mediaHeartbeatMediumSec == null)
            return;
        config.mediaHeartbeatMediumSec = mediaHeartbeatMediumSec;
        VisionUtils.logDebug("Heartbeat Medium:" + mediaHeartbeatMediumSec);
    }

    public Long getMediaHeartbeatLongSec() {
        return config.mediaHeartbeatLongSec;
    }

    public void setMediaHeartbeatLongSec(Long mediaHeartbeatLongSec) {
        if (mediaHeartbeatLongSec == null)
            return;
        config.mediaHeartbeatLongSec = mediaHeartbeatLongSec;
        VisionUtils.logDebug("Heartbeat Long:" + mediaHeartbeatLongSec);
    }

    public Long getMediaLengthShortSec() {
        return config.mediaLengthShortSec;
    }

    public void setMediaLengthShortSec(Long mediaLengthShortSec) {
        if (mediaLengthShortSec == null)
            return;
        config.mediaLengthShortSec = mediaLengthShortSec;

        VisionUtils.logDebug("Media lenght short:" + mediaLengthShortSec);
    }

    public Long getMediaLengthMediumSec() {
        return config.mediaLengthMediumSec;
    }

    public void setMediaLengthMediumSec(Long mediaLengthMediumSec) {
        if (mediaLengthMediumSec == null) {
            return;
        }
        config.mediaLengthMediumSec = mediaLengthMediumSec;
        VisionUtils.logDebug("Heartbeat Medium:" + mediaLengthMediumSec);
    }

    public int getMediaPauseTimeoutSec() {
        return config.mediaPauseTimeoutSec;
    }

    /**
     * Takes a primitive int, so there is no null case to skip, and any value, including zero or a
     * negative one, is stored as given.
     */
    public void setMediaPauseTimeoutSec(int mediaPauseTimeoutSec) {
        config.mediaPauseTimeoutSec = mediaPauseTimeoutSec;
    }

    public int getMaxFileSizeBytes() {
        return config.maxFileSizeBytes;
    }

    public void setMaxFileSizeBytes(int maxSizeBytes) {
        config.maxFileSizeBytes = maxSizeBytes;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceSubId() {
        return deviceSubId;
    }

    public void setDeviceSubId(String deviceSubId) {
        this.deviceSubId = deviceSubId;
    }

    public Boolean getDebugEnabled() {
        return config.dataDebug;
    }

    /**
     * Unlike the other boxed setters this one has no null check, so passing null makes
     * getDebugEnabled return null rather than false.
     */
    public void setDebugEnabled(Boolean debugEnabled) {
        config.dataDebug = debugEnabled;
    }

    /**
     * The int field is autoboxed, so the result is never null even though the return type is
     * Integer.
     */
    public Integer getBatchSize() {
        return config.batchSize;
    }

    /**
     * Null leaves the previous batch size. Any non-null value is stored as is, and only
     * fixIfValuesInvalid later corrects values below 1.
     */
    public void setBatchSize(Integer batchSize) {
        if (batchSize == null) {
            return;
        }

        config.batchSize = batchSize;
    }

    public Integer getMaxCacheSize() {
        return config.maxCacheSize;
    }

    public void setMaxCacheSize(Integer maxCacheSize) {
        if (maxCacheSize == null) {
            return;
        }

        config.maxCacheSize = maxCacheSize;
    }


    public Integer getFlushIntervalInSeconds() {
        return config.flushIntervalInSeconds;
    }

    public void setFlushIntervalInSeconds(Integer flushIntervalInSeconds) {
        if (flushIntervalInSeconds == null) {
            return;
        }

        config.flushIntervalInSeconds = flushIntervalInSeconds;
    }

    public Integer getFlushAtEventCount() {
        return config.flushAtEventCount;
    }

    public void setFlushAtEventCount(Integer flushAtEventCount) {
        if (flushAtEventCount == null) {
            return;
        }

        config.flushAtEventCount = flushAtEventCount;
    }

    public Integer getRenewSessionAfterIdleInSeconds() {
        return config.renewSessionAfterIdleInSeconds;
    }

    public void setRenewSessionAfterIdleInSeconds(Integer renewSessionAfterIdleInSeconds) {
        if (renewSessionAfterIdleInSeconds == null) {
            return;
        }

        config.renewSessionAfterIdleInSeconds = renewSessionAfterIdleInSeconds;
    }

    public Integer getMaxQueueSize() {
        return config.maxQueueSize;
    }

    public void setMaxQueueSize(Integer maxQueueSize) {
        if (maxQueueSize == null) {
            return;
        }

        config.maxQueueSize = maxQueueSize;
    }

    public Integer getMinQueuingTriggerSize() {
        return config.minQueuingTriggerSize;
    }

    public void setMinQueuingTriggerSize(Integer minQueuingTriggerSize) {
        if (minQueuingTriggerSize == null) {
            return;
        }

        config.minQueuingTriggerSize = minQueuingTriggerSize;
    }

    public Integer getMaxQueueTrimmingSize() {
        return config.maxQueueTrimmingSize;
    }

    public void setMaxQueueTrimmingSize(Integer maxQueueTrimmingSize) {
        if (maxQueueTrimmingSize == null) {
            return;
        }

        config.maxQueueTrimmingSize = maxQueueTrimmingSize;
    }

    public String getCompressionMechanism() {
        return config.compression;
    }

    public void setCompressionMechanism(String compressionMechanism) {
        if (compressionMechanism == null) {
            return;
        }

        config.compression = compressionMechanism;
    }

    public Boolean getDbEncryptionEnabled() {
        return config.dbEncryptionEnabled;
    }

    public void setDbEncryptionEnabled(Boolean dbEncryptionEnabled) {
        if (dbEncryptionEnabled == null) {
            return;
        }

        config.dbEncryptionEnabled = dbEncryptionEnabled;
    }

    public int getPollConfigIntervalSec() {
        return config.pollConfigIntervalSec;
    }

    /**
     * Accepts a boxed value so that null can be ignored, while the getter above returns a
     * primitive int.
     */
    public void setPollConfigIntervalSec(Integer pollConfigIntervalSec) {
        if (pollConfigIntervalSec == null)
            return;
        config.pollConfigIntervalSec = pollConfigIntervalSec;
    }

    public String getCurrentMediaSessionId() {
        return this.currentMediaSessionId;
    }

    /**
     * Session and event-type state are plain fields with no validation. They sit outside
     * ConfigData, so serializing config does not include them.
     */
    public void setCurrentMediaSessionId(String currentMediaSessionId) {
        this.currentMediaSessionId = currentMediaSessionId;
    }

    public String getCurrentEventType() {
        return currentEventType;
    }

    public void setCurrentEventType(String currentEventType) {
        this.currentEventType = currentEventType;
    }

    // checks that all values make sense and overrides without throwing or breaking
    public void fixIfValuesInvalid() {
        // Only batch size is checked here: a value of 0 or -3 fails the test and becomes 5, while
        // 1 or more is left alone.
        if (getBatchSize() < 1) {
            setBatchSize(5);
        }
    }

}
