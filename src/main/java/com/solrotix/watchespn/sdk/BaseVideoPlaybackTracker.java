/*
 * Base for playback trackers that send one player's lifecycle events to two analytics trackers,
 * adobeTracker and nielsenTracker, and that build the key/value metadata sent with a session. The
 * constructor stores its collaborators, registers itself as adobeTracker's delegate and
 * initializes that tracker. Subclasses supply the load and ad-start reporting. buildMetaData
 * starts from the host configuration's metadata and layers session state from
 * sessionAnalyticsCallback on top through updateMetaData, which drops empty values. On completion,
 * a message posted to a main-looper handler later tells baseSessionCallback that the session is
 * over.
 */
package com.solrotix.watchespn.sdk;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.TimeZone;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

abstract class BaseVideoPlaybackTracker implements AdobeTrackerDelegate {

    private static final String TAG = LogUtils.makeLogTag(BaseVideoPlaybackTracker.class);

    /**
     * Read once at class load; System.getProperty gives null when the property is unset, and
     * updateMetaData then leaves the UserAgent key out of the metadata.
     */
    protected static final String VARIABLE_VALUE_USER_AGENT = System.getProperty("http.agent");
    protected static final String VARIABLE_VALUE_OS_VERSION = String.valueOf(Build.VERSION.RELEASE);

    /**
     * Metadata key names; each string is used verbatim as a map key, so changing its spelling or
     * case changes the key that gets reported.
     */
    protected static final String VARIABLE_NAME_LANGUAGE = "Language";
    protected static final String VARIABLE_NAME_CONTENT_TYPE = "ContentType";
    protected static final String VARIABLE_NAME_CONTENT_DURATION = "ContentDuration";
    protected static final String VARIABLE_NAME_SEGMENT = "Segment";
    protected static final String VARIABLE_NAME_APP_ID = "AppID";
    protected static final String VARIABLE_NAME_CMS_ID = "CMSID";
    protected static final String VARIABLE_NAME_SWID = "SWID";
    protected static final String VARIABLE_NAME_AD_ID = "adid";
    protected static final String VARIABLE_NAME_PLAYER_NAME = "PlayerName";
    protected static final String VARIABLE_NAME_AIRING_ID = "AiringId";
    protected static final String VARIABLE_NAME_SPORT = "Sport";
    protected static final String VARIABLE_NAME_AIR_DATE = "AirDate";
    protected static final String VARIABLE_NAME_AIR_TIME = "AirTime";
    protected static final String VARIABLE_NAME_PUBLISH_DATE = "PublishDate";
    protected static final String VARIABLE_NAME_PUBLISH_TIME = "PublishTime";
    protected static final String VARIABLE_NAME_LEAGUE = "League";
    protected static final String VARIABLE_NAME_SHOW_CODE = "ShowCode";
    protected static final String VARIABLE_NAME_VIDEO_TYPE = "VideoType";
    protected static final String VARIABLE_NAME_VIDEO_TYPE_DETAIL = "VideoTypeDetail";
    protected static final String VARIABLE_NAME_PROGRAM_CODE = "ProgramCode";
    protected static final String VARIABLE_NAME_AFFILIATE_NAME = "AffiliateName";
    protected static final String VARIABLE_NAME_AFFILIATE_ID = "AffiliateID";
    protected static final String VARIABLE_NAME_PLAY_LOCATION = "PlayLocation";
    protected static final String VARIABLE_NAME_TILE_PLACEMENT = "TilePlacement";
    protected static final String VARIABLE_NAME_REFERRING_APP = "ReferringApp";
    protected static final String VARIABLE_NAME_IS_FULL_EPISODE = "isfullepisode";
    protected static final String VARIABLE_NAME_PRODUCT_SUBSCRIPTIONS = "productsubscriptions";
    protected static final String VARIABLE_NAME_CATEGORY_CODES = "categorycodes";
    protected static final String VARIABLE_NAME_IS_STUDIO = "IsStudio";
    protected static final String VARIABLE_NAME_SSO_AUTHENTICATED = "ssotveauthenticated";
    protected static final String VARIABLE_NAME_TVE_AUTHENTICATED = "tveauthenticated";
    protected static final String VARIABLE_NAME_PLAYBACK_OPTION = "playbackoption";
    protected static final String VARIABLE_NAME_ISP_AUTHENTICATED = "isptveauthenticated";
    protected static final String VARIABLE_NAME_EXPIRATION_DATE = "ExpirationDate";
    protected static final String VARIABLE_NAME_PREROLL = "PreRoll";
    protected static final String VARIABLE_NAME_SCREEN = "Screen";
    protected static final String VARIABLE_NAME_START_TYPE = "StartType";
    protected static final String VARIABLE_NAME_CHROMECAST = "IsChromecasting";
    protected static final String VARIABLE_NAME_EDITION = "Edition";
    protected static final String VARIABLE_NAME_USER_AGENT = "UserAgent";
    protected static final String VARIABLE_NAME_OS_VERSION = "OsVersion";
    protected static final String VARIABLE_NAME_PLAYER_ORIENTATION = "PlayerOrientation";
    protected static final String VARIABLE_NAME_CLOSED_CAPTIONING = "ClosedCaptioning";
    protected static final String VARIABLE_NAME_VIDEO_PLAYLIST = "VideoPlaylist";
    protected static final String VARIABLE_NAME_END_CARD_TIME_REMAINING = "VideoEndCardTimeRemaining";
    protected static final String VARIABLE_NAME_LAST_MODIFIED_DATE = "DateLastModified";
    protected static final String VARIABLE_NAME_SPORT_CODE = "SportCode";

    /**
     * Value constants; the two yes/no pairs differ in case, and buildMetaData uses the lowercase
     * pair for ClosedCaptioning and the capitalised pair for IsChromecasting.
     */
    protected static final String VARIABLE_VALUE_UNKNOWN = "Unknown";
    protected static final String VARIABLE_VALUE_YES_LC = "yes";
    protected static final String VARIABLE_VALUE_NO_LC = "no";
    protected static final String VARIABLE_VALUE_NO = "No";
    protected static final String VARIABLE_VALUE_YES = "Yes";
    protected static final String VARIABLE_VALUE_CONTENT_TYPE = "Video";
    protected static final String VARIABLE_VALUE_AFFILIATE_NOT_SELECTED = "No Affiliate Selected";
    protected static final String VARIABLE_VALUE_VIDEO_TYPE_VOD = "VOD";
    protected static final String VARIABLE_VALUE_ESPN_AD = "ESPN Ad";
    protected static final String VARIABLE_VALUE_ESPN_AD_ID = "ESPN Ad ID";
    protected static final String VARIABLE_VALUE_ESPN_AD_BREAK = "ESPN Ad Break";
    protected static final String VARIABLE_VALUE_N = "n";
    protected static final String VARIABLE_VALUE_NA = "NA";
    protected static final String VARIABLE_VALUE_NOT_APPLICABLE = "Not Applicable";
    protected static final String VARIABLE_VALUE_Y = "y";
    protected static final String VARIABLE_VALUE_NO_SUBSCRIPTION = "no subscription";
    protected static final String VARIABLE_VALUE_STUDIO_SHOW = "studio show";
    protected static final String VARIABLE_VALUE_NO_LEAGUE = "No League";
    protected static final String VARIABLE_VALUE_NO_SPORT = "No Sport";


    /**
     * Shared formatters pinned to Locale.US, so weekday names, month names and the AM/PM marker
     * come out in English whatever the device locale is.
     */
    protected static final SimpleDateFormat sAirDateFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
    protected static final SimpleDateFormat sAirTimeFormat = new SimpleDateFormat("h:mm a", Locale.US);
    protected static final SimpleDateFormat sPublishDateFormat = new SimpleDateFormat("MM/d/yyyy", Locale.US);
    protected static final SimpleDateFormat sPublishTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

    static {
        // Only the publish-time formatter is switched to UTC; the air-date, air-time and
        // publish-date formatters keep the default time zone.
        sPublishTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Created per instance on the main looper; trackVideoComplete posts to it so that
     * sessionComplete is delivered on the main thread.
     */
    protected final Handler mMainHandler;

    protected final ConfigurationUtils configurationUtils;
    protected final Application application;
    protected final Configure configure;
    protected final BaseSessionCallback baseSessionCallback;
    protected final SessionAnalyticsCallback sessionAnalyticsCallback;
    protected final SwidManager mSwidManager;
    /**
     * Reported under the adid key only when the privacy provider grants consent.
     */
    protected final String mAdvertisingId;
    protected final SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback;
    protected final AdobeTracker adobeTracker;
    protected final String playerName;
    /**
     * May be null; buildMetaData treats a null provider the same as no consent.
     */
    protected final DataPrivacyComplianceProvider dataPrivacyComplianceProvider;
    protected final NielsenTracker nielsenTracker;
    protected final String applicationIdentifier;

    BaseVideoPlaybackTracker(Application application,
                             Configure configure,
                             ConfigurationUtils configurationUtils,
                             BaseSessionCallback baseSessionCallback,
                             SessionAnalyticsCallback sessionAnalyticsCallback,
                             SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                             String adobeLaunchUrl,
                             SwidManager swidManager,
                             NielsenTracker nielsenTracker,
                             String advertisingId,
                             String playerName,
                             AdobeTracker adobeTracker,
                             DataPrivacyComplianceProvider dataPrivacyComplianceProvider) {
        this.application = application;
        this.configure = configure;
        this.configurationUtils = configurationUtils;
        this.baseSessionCallback = baseSessionCallback;
        this.sessionAnalyticsCallback = sessionAnalyticsCallback;
        this.sessionAffiliateAnalyticsCallback = sessionAffiliateAnalyticsCallback;
        mSwidManager = swidManager;
        this.nielsenTracker = nielsenTracker;
        mAdvertisingId = advertisingId;
        this.playerName = playerName;
        mMainHandler = new MainHandler(this);
        this.adobeTracker = adobeTracker;
        // The delegate is registered before initialize is called, so the tracker already has its
        // delegate while it initializes with the configuration, launch URL, player name and app
        // version.
        adobeTracker.setAdobeTrackerDelegate(this);
        adobeTracker.initialize(configure, adobeLaunchUrl, playerName, VersionUtils.getAppVersionName(this.application));
        this.dataPrivacyComplianceProvider = dataPrivacyComplianceProvider;
        applicationIdentifier = VersionUtils.getApplicationIdentifier(this.application);
    }

    /**
     * Builds a fresh map on each call. Copying configure.analyticsMetadata into a new HashMap lets
     * later puts override host values without touching the source map. Because updateMetaData
     * skips empty values, a host-supplied key survives when the matching callback returns null or
     * empty text: if screen() returns "", any Screen entry from configure is kept.
     */
    protected Map<String, String> buildMetaData() {
        final Map<String, String> metaData = new HashMap<>(configure.analyticsMetadata(application));
        updateMetaData(metaData, VARIABLE_NAME_APP_ID, applicationIdentifier);
        updateMetaData(metaData, VARIABLE_NAME_CONTENT_TYPE, VARIABLE_VALUE_CONTENT_TYPE);
        updateMetaData(metaData, VARIABLE_NAME_USER_AGENT, VARIABLE_VALUE_USER_AGENT);
        updateMetaData(metaData, VARIABLE_NAME_OS_VERSION, VARIABLE_VALUE_OS_VERSION);
        updateMetaData(metaData, VARIABLE_NAME_CLOSED_CAPTIONING, sessionAnalyticsCallback.closedCaptioningEnabled() ? VARIABLE_VALUE_YES_LC : VARIABLE_VALUE_NO_LC);
        updateMetaData(metaData, VARIABLE_NAME_PLAY_LOCATION, sessionAnalyticsCallback.playLocation());
        // VideoPlaylist is also filled from playLocation, so whenever that value is non-empty both
        // keys carry the same text.
        updateMetaData(metaData, VARIABLE_NAME_VIDEO_PLAYLIST, sessionAnalyticsCallback.playLocation());
        updateMetaData(metaData, VARIABLE_NAME_TILE_PLACEMENT, sessionAnalyticsCallback.tilePlacement());
        updateMetaData(metaData, VARIABLE_NAME_REFERRING_APP, sessionAnalyticsCallback.sourceApplication());
        updateMetaData(metaData, VARIABLE_NAME_SCREEN, sessionAnalyticsCallback.screen());
        updateMetaData(metaData, VARIABLE_NAME_START_TYPE, sessionAnalyticsCallback.startType());
        updateMetaData(metaData, VARIABLE_NAME_CHROMECAST, sessionAnalyticsCallback.isChromecasting() ? VARIABLE_VALUE_YES : VARIABLE_VALUE_NO);
        updateMetaData(metaData, VARIABLE_NAME_PLAYER_ORIENTATION, sessionAnalyticsCallback.playerOrientation());
        updateMetaData(metaData, VARIABLE_NAME_PLAYER_NAME, playerName);
        // String.valueOf turns the count into text, so the key is written even for zero: a return
        // of 0 is stored as "0".
        updateMetaData(metaData, VARIABLE_NAME_END_CARD_TIME_REMAINING, String.valueOf(sessionAnalyticsCallback.endCardSecondsRemaining()));

        // Edition is written only when that preference exists; otherwise any Edition value from
        // configure's metadata is kept.
        if (configurationUtils.containsPreference("edition")) {
            updateMetaData(metaData, VARIABLE_NAME_EDITION, configurationUtils.retrievePreference("edition"));
        }

        // SWID and adid are added only with a non-null provider that reports consent; without
        // consent they are absent unless configure's metadata already supplied them.
        if (dataPrivacyComplianceProvider != null && dataPrivacyComplianceProvider.hasAdobeConsent()) {
            updateMetaData(metaData, VARIABLE_NAME_SWID, mSwidManager.getSwid());
            updateMetaData(metaData, VARIABLE_NAME_AD_ID, mAdvertisingId);
        }

        return metaData;
    }

    /**
     * Puts the pair only when both key and value are non-null and non-empty, so an existing entry
     * is never overwritten with empty text. Any exception thrown by the map, for example by an
     * unmodifiable one, is swallowed so that building metadata cannot crash playback.
     */
    protected static void updateMetaData(Map<String, String> metaData, String key, String value) {
        try {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                metaData.put(key, value);
            }
        } catch (Exception e) {
            // no crash
        }
    }

    /**
     * Each of these event methods forwards one player event to adobeTracker first and then to
     * nielsenTracker; the seek events below go to adobeTracker only.
     */
    void trackVideoPlay() {
        LogUtils.LOGD(TAG, "trackVideoPlay");
        adobeTracker.trackPlay();
        nielsenTracker.play();
    }

    void trackVideoPause() {
        LogUtils.LOGD(TAG, "trackVideoPause");
        adobeTracker.trackPause();
        nielsenTracker.pause();
    }

    /**
     * Ends the adobeTracker session and nielsenTracker's measurement but, unlike
     * trackVideoComplete, posts no session-complete message.
     */
    void trackVideoStop() {
        LogUtils.LOGD(TAG, "trackVideoStop");
        adobeTracker.trackSessionEnd();
        nielsenTracker.end();
    }

    void trackVideoBufferStart() {
        LogUtils.LOGD(TAG, "trackVideoBufferStart");
        adobeTracker.trackEventBufferStart();
        nielsenTracker.bufferingStart();
    }

    void trackVideoBufferStop() {
        LogUtils.LOGD(TAG, "trackVideoBufferStop");
        adobeTracker.trackEventBufferComplete();
        nielsenTracker.bufferingEnd();
    }

    void trackVideoSeekStart() {
        LogUtils.LOGD(TAG, "trackVideoSeekStart");
        adobeTracker.trackEventSeekStart();
    }

    void trackVideoSeekStop() {
        LogUtils.LOGD(TAG, "trackVideoSeekStop");
        adobeTracker.trackEventSeekComplete();
    }

    abstract void trackVideoLoad(boolean playing);

    abstract void trackVideoLoadFromBackground();

    /**
     * Posts message 0 to mMainHandler. handleMessage ignores the code and calls
     * baseSessionCallback.sessionComplete later on the main thread, so that callback runs after
     * this method returns, and also after nielsenTracker.end when this method is called on the
     * main thread.
     */
    void trackVideoComplete() {
        LogUtils.LOGD(TAG, "trackVideoComplete");
        adobeTracker.trackComplete();
        mMainHandler.sendEmptyMessage(0);
        nielsenTracker.end();
    }

    abstract void trackAdStart();

    /**
     * Closes both the ad and its ad break in adobeTracker, passing null for every argument, then
     * ends the ad in nielsenTracker. nielsenTracker.play is called again only when content
     * follows, so after a final ad with isContentAvailable false nielsenTracker stays ended.
     */
    void trackAdComplete(boolean isContentAvailable) {
        adobeTracker.trackEventAdComplete(null);
        adobeTracker.trackEventAdBreakComplete(null, null, null);
        nielsenTracker.adEnd();
        if (isContentAvailable) {
            nielsenTracker.play();
        }
    }

    /**
     * Errors are reported to adobeTracker only.
     */
    void trackError(String error_message) {
        adobeTracker.trackError(error_message);
    }

    /**
     * Bitrate and position go straight to adobeTracker; nielsenTracker is not told.
     */
    void bitrateChanged(long bitrate, double position) {
        adobeTracker.trackBitrateChange(bitrate, position);
    }

    /**
     * Timed metadata is forwarded to nielsenTracker only, as an ID3 string.
     */
    void trackTimedMetadata(String metadataString) {
        nielsenTracker.sendId3(metadataString);
    }


    /**
     * Static nested class that holds the tracker only through a WeakReference, so a queued message
     * does not keep the tracker alive. If the tracker has been collected by the time the message
     * arrives, the message is logged and dropped.
     */
    static class MainHandler extends Handler {
        private final WeakReference<BaseVideoPlaybackTracker> mBaseHeartbeatTrackerRef;

        MainHandler(BaseVideoPlaybackTracker baseHeartbeatTracker) {
            // Bound to the main looper whatever thread constructs it, so handleMessage always runs
            // on the main thread.
            super(Looper.getMainLooper());
            mBaseHeartbeatTrackerRef = new WeakReference<>(baseHeartbeatTracker);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.LOGD(TAG, "Received Message");
            BaseVideoPlaybackTracker baseHeartbeatTracker = mBaseHeartbeatTrackerRef.get();
            if (baseHeartbeatTracker != null) {
                LogUtils.LOGD(TAG, "Calling Session Complete");
                baseHeartbeatTracker.baseSessionCallback.sessionComplete();
            }
        }
    }
}
