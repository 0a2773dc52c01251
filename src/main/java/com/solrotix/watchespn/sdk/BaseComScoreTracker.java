package com.solrotix.watchespn.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.solrotix.analytics.tracker.comscore.video.configuration.ComscoreHelperKt;

import java.util.HashMap;
import java.util.Map;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;

/**
 * Shared ComScore streaming tracking of the playback sessions. Subclasses describe the content
 * (buildContentMetadata) and the playhead (getPosition); this class registers the publisher once,
 * starts a streaming session for each asset and reports play, pause, buffering, seek and end.
 * With tracking disabled every call does nothing.
 */
abstract class BaseComScoreTracker {

    private static final String TAG = LogUtils.makeLogTag(BaseComScoreTracker.class);

    /**
     * Persistent label that carries the user's consent string.
     */
    private static final String LABEL_USER_CONSENT = "cs_ucfr";

    protected final boolean mEnabled;
    /**
     * The publisher id, also sent as the c2 label of each clip.
     */
    protected final String mId;
    protected final String mAppName;
    protected final String mPlatform;

    private StreamingAnalytics streamingAnalytics;
    private boolean initialized = false;

    BaseComScoreTracker(Context context,
                        boolean enabled,
                        String appName,
                        String publisherId,
                        String platform,
                        boolean needsUserCompliance,
                        String consent) {
        this.mEnabled = enabled;
        this.mAppName = appName;
        this.mId = publisherId;
        this.mPlatform = platform;

        if (enabled && Analytics.getConfiguration().getPublisherConfiguration(publisherId) == null) {
            Map<String, String> labels = new HashMap<>();
            // The consent label goes only where compliance is needed and a consent is known.
            if (needsUserCompliance && !TextUtils.isEmpty(consent)) {
                labels.put(LABEL_USER_CONSENT, consent);
            }
            PublisherConfiguration configuration = new PublisherConfiguration.Builder()
                    .publisherId(publisherId)
                    .persistentLabels(labels)
                    .build();
            Analytics.getConfiguration().addClient(configuration);
            Analytics.start(context.getApplicationContext());
        }
    }

    protected abstract ContentMetadata buildContentMetadata();

    /**
     * The current playhead in milliseconds.
     */
    protected abstract long getPosition();

    /**
     * Whether setup has given the tracker something to describe.
     */
    protected abstract boolean assetSet();

    /**
     * Forgets the asset once its session has ended.
     */
    protected abstract void cleanUp();

    /**
     * Starts a new streaming session for the current asset and sends its metadata.
     */
    protected void initialize() {
        LOGD(TAG, "Initializing Streaming Session");
        streamingAnalytics = new StreamingAnalytics();
        streamingAnalytics.createPlaybackSession();
        streamingAnalytics.setMetadata(buildContentMetadata());
        initialized = true;
    }

    /**
     * The C4 classification: app name, whether the content needs direct authentication, and the
     * platform.
     */
    protected String getC4(boolean canDirectAuth) {
        return ComscoreHelperKt.getC4(canDirectAuth, mPlatform, mAppName == null ? "" : mAppName);
    }

    /**
     * True when tracking is on and a session is running (started here on first use once an asset
     * is set).
     */
    private boolean ready() {
        if (!mEnabled) {
            return false;
        }
        if (!initialized) {
            if (!assetSet()) {
                return false;
            }
            initialize();
        }
        return true;
    }

    void trackPlay() {
        LOGD(TAG, "Track Play");
        if (ready()) {
            streamingAnalytics.startFromPosition(getPosition());
            streamingAnalytics.notifyPlay();
        }
    }

    void trackPause() {
        LOGD(TAG, "Track Pause");
        if (ready()) {
            streamingAnalytics.notifyPause();
        }
    }

    void trackBuffering() {
        LOGD(TAG, "Track Buffering");
        if (ready()) {
            streamingAnalytics.startFromPosition(getPosition());
            streamingAnalytics.notifyBufferStart();
        }
    }

    void trackBufferingStop() {
        LOGD(TAG, "Track Buffering Stop");
        if (ready()) {
            streamingAnalytics.startFromPosition(getPosition());
            streamingAnalytics.notifyBufferStop();
        }
    }

    void trackSeekStart() {
        LOGD(TAG, "Track Seek Start");
        if (ready()) {
            streamingAnalytics.startFromPosition(getPosition());
            streamingAnalytics.notifySeekStart();
        }
    }

    /**
     * Ends the session and forgets the asset; the next play starts a new session.
     */
    void trackEnd() {
        LOGD(TAG, "Track End");
        if (mEnabled && initialized) {
            streamingAnalytics.notifyEnd();
        }
        initialized = false;
        streamingAnalytics = null;
        if (mEnabled) {
            cleanUp();
        }
    }
}
