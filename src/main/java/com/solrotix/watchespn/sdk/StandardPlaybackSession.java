/*
 * Runs one video-on-demand playback session: it looks up the video by id, gets a stream URL and an
 * advertising id, then reports player events to analytics. start() chains the asynchronous steps
 * (content fetch, optional anonymous swid fetch, shield request, advertising-id fetch) and hands
 * the result to mainHandler. Its callback, on the main looper, builds the pre-roll URL, sets up
 * trackers and tells standardSessionCallback whether the session started or failed. Player-facing
 * methods such as playbackStarted or seekStopped check isActive(). Each event then goes either to
 * analyticsBroker as one event object, when modularizedAnalytics is set, or straight to the
 * heartbeat, comScore and convivaTracker objects. The volatile stopped flag, set by stop() or
 * complete(), makes late callbacks and queued handler messages do nothing.
 */
package com.solrotix.watchespn.sdk;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrotix.analytics.app.configurator.TrackerConfigManagement;
import com.solrotix.analytics.broker.AnalyticsBroker;
import com.solrotix.analytics.event.video.BitRateChanged;
import com.solrotix.analytics.event.video.ConvivaEventData.UpdateConvivaData;
import com.solrotix.analytics.event.video.ConvivaEventData.UpdateDuration;
import com.solrotix.analytics.event.video.ConvivaEventData.VideoSizeChanged;
import com.solrotix.analytics.event.video.ErrorOccurred;
import com.solrotix.analytics.event.video.SessionType;
import com.solrotix.analytics.event.video.VideoComplete;
import com.solrotix.analytics.event.video.VideoLoadData;
import com.solrotix.analytics.event.video.VideoPause;
import com.solrotix.analytics.event.video.VideoPlayHeadPosition;
import com.solrotix.analytics.event.video.VideoSeekStart;
import com.solrotix.analytics.event.video.VideoSeekStop;
import com.solrotix.analytics.event.video.VideoStop;
import com.solrotix.analytics.event.video.VideoTrackDecoupledAdSkipped;
import com.solrotix.analytics.event.video.VodEventData.ConfigureConviva;
import com.solrotix.analytics.event.video.VodEventData.VideoBufferStart;
import com.solrotix.analytics.event.video.VodEventData.VideoBufferStop;
import com.solrotix.analytics.event.video.VodEventData.VideoLoad;
import com.solrotix.analytics.event.video.VodEventData.VideoPlay;
import com.solrotix.analytics.event.video.VodEventData.VideoTrackDecoupledAdComplete;
import com.solrotix.analytics.event.video.VodEventData.VideoTrackDecoupledAdStart;
import com.solrotix.analytics.event.video.VodMetadata;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;
import static com.solrotix.watchespn.sdk.LogUtils.LOGW;
import static com.solrotix.watchespn.sdk.LogUtils.makeLogTag;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

/**
 * An instance can be started only once; use copy() to get a fresh instance for another playback.
 */
public final class StandardPlaybackSession {

    static final String TAG = makeLogTag(StandardPlaybackSession.class);

    private static final String VARIABLE_VALUE_ESPN_AD_BREAK = "ESPN Ad Break";

    /**
     * Message codes handled by MainHandlerCallback: START carries a StartPlaybackMessageWrapper,
     * FAILED may carry a SessionFailureWrapper or nothing, and BACKGROUNDED_CHECK is posted with a
     * 60-second delay by scheduleBackgroundedCheck.
     */
    static final int WHAT_MAIN_START_PLAYBACK = 1;

    static final int WHAT_MAIN_PLAYBACK_FAILED = 2;

    static final int WHAT_MAIN_BACKGROUNDED_CHECK = 3;

    /**
     * Carries the results of the advertising-id step to the main-thread handler, which reads vod,
     * advertisingId and streamUrl from it.
     */
    private static class StartPlaybackMessageWrapper {

        private final VOD vod;
        private final String entitlementsForAds;
        private final String advertisingId;
        private final String streamUrl;

        StartPlaybackMessageWrapper(VOD vod, String entitlementsForAds, String advertisingId, String streamUrl) {
            this.vod = vod;
            this.entitlementsForAds = entitlementsForAds;
            this.advertisingId = advertisingId;
            this.streamUrl = streamUrl;
        }
    }

    private final String videoId;
    protected final StandardSessionCallback standardSessionCallback;
    private final SessionAnalyticsCallback sessionAnalyticsCallback;
    private final SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback;
    private final VideoPlaybackTrackerFactory videoPlaybackTrackerFactory;
    private final ContentFetcher contentFetcher;
    private final AdvertisingFetcher advertisingFetcher;
    private final SessionFetcher sessionFetcher;
    private final StandardComScoreTracker standardComScoreTracker;
    private final NetworkUtils networkUtils;
    private final ConnectivityManager connectivityManager;
    private final SwidManager swidManager;
    private final AdvertisingUtils advertisingUtils;
    private final AnonymousSwidFetcher anonymousSwidFetcher;
    private final boolean heartbeatsEnabled;
    private final boolean comScoreEnabled;
    private final String language;
    private final String videoSource;

    /**
     * Becomes true on the first trackVideoPlay and never resets; until then trackVideoLoad tells
     * convivaTracker buffering instead of play, and load events carry the false flag.
     */
    private final AtomicBoolean initialPlay = new AtomicBoolean(false);

    /**
     * Last isPreroll value passed to playbackLoaded; trackBufferingStop and trackDecoupledAdStart
     * read it because they have no such argument of their own.
     */
    private boolean previousPreRollVideo = false;

    /**
     * Guarded by this object's monitor: written inside the synchronized block in start() and read
     * by the synchronized isStarted().
     */
    private boolean started;
    /**
     * Volatile because fetcher callbacks, the io scheduler thread and the main-thread handler all
     * read it; once set to true it is never set back to false in this class.
     */
    private volatile boolean stopped;
    /**
     * Created in initializeAnalytics only when heartbeats are enabled and analytics are not
     * modularized; otherwise it stays null, which is why every use checks for null.
     */
    private StandardVideoPlaybackTracker standardHeartbeatTracker;
    /**
     * Records whether the last buffering start was reported to the heartbeat tracker as buffering
     * (true) or as a pause (false), so trackBufferingStop can report the matching end; starts as
     * true.
     */
    private final AtomicBoolean lastTrackingCallBuffer;
    private final String eventOverErrorMessage;
    private final String eventReplayErrorMessage;

    /**
     * Bound to the main looper, so start, failure and backgrounded-check handling all run on the
     * main thread, whatever thread posted the message.
     */
    final Handler mainHandler;
    private final AdvertisingData advertisingData;
    /**
     * Set when the content fetch succeeds; buildVodMetadata and buildVideoLoadData dereference it,
     * so they must not run before that.
     */
    private VOD currentVod;
    /**
     * Written only when the advertising-id fetch succeeds; after a failed fetch it stays null, and
     * buildVideoLoadData reports that null.
     */
    private String mAdvertisingId;
    /**
     * Set when stopInBackground reports a stop without ending the session; the next
     * non-modularized trackVideoPlay clears it and first reports a load from background.
     */
    private volatile boolean stoppedInBackground;

    private final ConvivaTracker convivaTracker;
    private final AnalyticsBroker analyticsBroker;
    private final TrackerConfigManagement trackerConfigManagement;
    private boolean modularizedAnalytics;
    private final String entitlementsForAds;
    private final String affiliatePartner;

    /**
     * Returning true marks a message as consumed; the backgrounded check and unknown codes return
     * false.
     */
    private class MainHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            // Once stopped, every message is consumed without action, so a fetch that finishes
            // after stop() can neither start playback nor report a failure.
            if (stopped) {
                LOGD(TAG, "Main Handler Received Message: Playback Session Stopped");
                return true;
            }

            switch (msg.what) {
                case WHAT_MAIN_START_PLAYBACK:
                    LOGD(TAG, "Start Playback Message Received");
                    StartPlaybackMessageWrapper wrapper = (StartPlaybackMessageWrapper) msg.obj;
                    // Built from the session's own entitlementsForAds, affiliatePartner and
                    // advertisingData plus the wrapper's VOD and advertising id; it is stored on
                    // the VOD, which the caller then receives through onSessionStarted.
                    String preRollUrl = advertisingUtils.buildVodPreRollUrl(wrapper.vod, wrapper.advertisingId, entitlementsForAds, affiliatePartner, advertisingData);
                    //start vod pre roll
                    wrapper.vod.setPreRollUrl(preRollUrl);
                    // start heartbeat
                    initializeAnalytics(wrapper);
                    // initializeAnalytics runs first, so events the caller reports after
                    // onSessionStarted find standardHeartbeatTracker already created.
                    standardSessionCallback.onSessionStarted(wrapper.vod, wrapper.streamUrl);
                    return true;

                case WHAT_MAIN_PLAYBACK_FAILED:
                    String message = "Playback Failed Message Received";
                    // These defaults apply to the empty message sent when the content fetch fails;
                    // a SessionFailureWrapper from the shield step replaces them, with a null
                    // cause in both shield cases.
                    String cause = "";
                    if (msg.obj instanceof SessionFailureWrapper) {
                        message = ((SessionFailureWrapper) msg.obj).getMessage();
                        cause = ((SessionFailureWrapper) msg.obj).getCause();
                    }

                    LOGD(TAG, message);
                    standardSessionCallback.onSessionFailure(message, cause);
                    return true;

                case WHAT_MAIN_BACKGROUNDED_CHECK:
                    LOGD(TAG, "Backgrounded Check Message Received");
                    processBackgroundedCheck();
                    // Returning false lets Handler fall through to its own handleMessage, which
                    // this Handler does not override.
                    return false;
                default:
                    LOGW(TAG, "Main: Unknown Message Received");
                    return false;
            }

        }
    }

    /**
     * Only stores dependencies and settings; no work starts until start(). lastTrackingCallBuffer
     * starts as true and the handler is bound to the main looper here.
     */
    StandardPlaybackSession(String videoId,
                            StandardSessionCallback standardSessionCallback,
                            SessionAnalyticsCallback sessionAnalyticsCallback,
                            SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                            String overErrorMessage,
                            String replayErrorMessage,
                            ContentFetcher contentFetcher,
                            AdvertisingFetcher advertisingFetcher,
                            SessionFetcher sessionFetcher,
                            VideoPlaybackTrackerFactory videoPlaybackTrackerFactory,
                            StandardComScoreTracker standardComScoreTracker,
                            NetworkUtils networkUtils,
                            ConnectivityManager connectivityManager,
                            SwidManager swidManager,
                            AdvertisingUtils advertisingUtils,
                            AnonymousSwidFetcher anonymousSwidFetcher,
                            String language,
                            String videoSource,
                            boolean heartbeatsEnabled,
                            boolean comScoreEnabled,
                            AdvertisingData advertisingData,
                            ConvivaTracker convivaTracker,
                            AnalyticsBroker analyticsBroker,
                            TrackerConfigManagement trackerConfigManagement,
                            boolean modularizedAnalytics,
                            String entitlementsForAds, String affiliatePartner) {
        this.videoId = videoId;
        this.standardSessionCallback = standardSessionCallback;
        this.sessionAnalyticsCallback = sessionAnalyticsCallback;
        this.sessionAffiliateAnalyticsCallback = sessionAffiliateAnalyticsCallback;
        this.videoPlaybackTrackerFactory = videoPlaybackTrackerFactory;
        this.contentFetcher = contentFetcher;
        this.advertisingFetcher = advertisingFetcher;
        this.sessionFetcher = sessionFetcher;
        this.standardComScoreTracker = standardComScoreTracker;
        this.networkUtils = networkUtils;
        this.connectivityManager = connectivityManager;
        this.swidManager = swidManager;
        this.advertisingUtils = advertisingUtils;
        this.anonymousSwidFetcher = anonymousSwidFetcher;
        this.heartbeatsEnabled = heartbeatsEnabled;
        this.comScoreEnabled = comScoreEnabled;
        this.lastTrackingCallBuffer = new AtomicBoolean(true);
        this.eventOverErrorMessage = overErrorMessage;
        this.eventReplayErrorMessage = replayErrorMessage;
        this.mainHandler = new Handler(Looper.getMainLooper(), new MainHandlerCallback());
        this.language = language;
        this.videoSource = videoSource;
        this.advertisingData = advertisingData;
        this.convivaTracker = convivaTracker;
        this.analyticsBroker = analyticsBroker;
        this.trackerConfigManagement = trackerConfigManagement;
        this.modularizedAnalytics = modularizedAnalytics;
        this.entitlementsForAds = entitlementsForAds;
        this.affiliatePartner = affiliatePartner;
    }

    /**
     * Builds a new session with the same dependencies and settings but fresh state: not started,
     * not stopped, no tracker, no VOD, and its own handler. Since start() may run only once per
     * instance, this is how a session is started again.
     */
    public StandardPlaybackSession copy() {
        return new StandardPlaybackSession(videoId, standardSessionCallback, sessionAnalyticsCallback, sessionAffiliateAnalyticsCallback, eventOverErrorMessage,
                eventReplayErrorMessage, contentFetcher, advertisingFetcher, sessionFetcher, videoPlaybackTrackerFactory, standardComScoreTracker, networkUtils, connectivityManager,
                swidManager, advertisingUtils, anonymousSwidFetcher, language, videoSource, heartbeatsEnabled,
                comScoreEnabled, advertisingData, convivaTracker, analyticsBroker, trackerConfigManagement, modularizedAnalytics, entitlementsForAds, affiliatePartner);
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Already true once start() is called, while the fetches are still running and before any
     * tracker exists; false again after stop() or complete().
     */
    public boolean isActive() {
        return isStarted() && !isStopped();
    }

    /**
     * In modularized mode the event is sent even when inactive, with the active flag inside it.
     * Otherwise convivaTracker hears of it only while active, but the heartbeat tracker whenever
     * it exists, even after stop.
     */
    public void bitrateChanged(int width, int height, double bitrate) {
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new BitRateChanged(width, height, bitrate, isActive()));
        } else {
            if (isActive()) {
                convivaTracker.bitrateChanged(width, height);
            }

            if (standardHeartbeatTracker != null) {
                standardHeartbeatTracker.bitrateChanged(width, bitrate);
            }

        }
    }

    public void videoSizeChanged(int width, int height) {
        if (isActive()) {
            if (modularizedAnalytics) {
                analyticsBroker.trackEvent(new VideoSizeChanged(width, height));
            } else {
                convivaTracker.videoSizeChanged(width, height);
            }
        }
    }

    /**
     * Same routing as bitrateChanged: the modularized event always goes out with the active flag,
     * convivaTracker only while active, and the heartbeat tracker whenever it exists.
     */
    public void errorOccurred(String message, boolean fatal) {
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new ErrorOccurred(message, fatal, isActive()));
        } else {
            if (isActive())
                convivaTracker.errorOccurred(message, fatal);

            if (standardHeartbeatTracker != null)
                standardHeartbeatTracker.trackError(message);
        }

    }

    /**
     * Can succeed only once per instance; the synchronized check-and-set makes any second call
     * throw IllegalStateException, even from another thread. The rest is asynchronous: the content
     * fetch leads to processVideo, then to the shield and advertising-id steps, then to
     * mainHandler.
     */
    public void start() {
        LOGD(TAG, "Start");

        synchronized (this) {
            if (started) {
                throw new IllegalStateException("Already Started Session");
            }
            started = true;
        }
        contentFetcher.fetchVodById(videoId, new VODCallback() {

            @Override
            public void onSuccess(final VOD vod) {
                // Stored first because the metadata builders read currentVod once playback events
                // start.
                currentVod = vod;
                // A missing swid triggers an anonymous swid fetch first; processVideo runs whether
                // that fetch succeeds or fails.
                if (!swidManager.swidAvailable()) {
                    anonymousSwidFetcher.fetchAnonymousSwid(new OutcomeCallback() {
                        @Override
                        public void onSuccess() {
                            processVideo(vod);
                        }

                        @Override
                        public void onFailure() {
                            processVideo(vod);
                        }
                    });
                } else {
                    processVideo(vod);
                }

            }

            @Override
            public void onFailure() {
                LOGE(TAG, "Failed to Receive Video");

                if (stopped) {
                    LOGD(TAG, "Failed to Receive Video: Playback Session Stopped");
                    return;
                }

                // Sent with no object, so the handler logs its default message and passes an empty
                // cause.
                mainHandler.sendEmptyMessage(WHAT_MAIN_PLAYBACK_FAILED);
            }
        });
    }

    /**
     * Ends the session as finished playback: it marks the session stopped, reports completion
     * through the active analytics path, and drops every queued handler message, including a
     * pending backgrounded check. A repeat call, or a call after stop(), returns early.
     */
    public void complete() {
        LOGD(TAG, "Complete");

        if (stopped) {
            LOGD(TAG, "Stop: Playback Session Already Stopped");
            return;
        }

        stopped = true;
        LOGD(TAG, "stopping heartbeat");

        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoComplete(getSessionType(), heartbeatsEnabled));
            // The broker and tracker configuration are shut down only after the final event has
            // been passed to trackEvent.
            analyticsBroker.shutdown();
            trackerConfigManagement.shutdown();
        } else {
            if (standardHeartbeatTracker != null) {
                standardHeartbeatTracker.trackVideoComplete();
            }

            if (comScoreEnabled && standardComScoreTracker != null) {
                standardComScoreTracker.trackEnd();
            }

            convivaTracker.stopSession();
        }

        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Same steps as complete(), but reports a stop: VideoStop with false instead of VideoComplete,
     * and trackVideoStop on the heartbeat tracker.
     */
    public void stop() {
        LOGD(TAG, "Stop");

        if (stopped) {
            LOGD(TAG, "Stop: Playback Session Already Stopped");
            return;
        }

        stopped = true;
        LOGD(TAG, "stopping heartbeat");

        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoStop(getSessionType(), false));
            analyticsBroker.shutdown();
            trackerConfigManagement.shutdown();
        } else {
            if (standardHeartbeatTracker != null) {
                standardHeartbeatTracker.trackVideoStop();
            }

            if (comScoreEnabled && standardComScoreTracker != null) {
                standardComScoreTracker.trackEnd();
            }

            convivaTracker.stopSession();
        }

        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reports a stop without setting stopped, so the session stays active and later player events
     * still flow. In the non-modularized path stoppedInBackground is set only when a heartbeat
     * tracker exists, because only that tracker's play handling reads it.
     */
    public void stopInBackground() {
        LOGD(TAG, "stopping In Background");

        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoStop(getSessionType(), false));
            analyticsBroker.shutdown();
            trackerConfigManagement.shutdown();
            stoppedInBackground = true;
        } else {
            if (standardHeartbeatTracker != null) {
                standardHeartbeatTracker.trackVideoStop();
                stoppedInBackground = true;
            }
        }
    }

    public void playbackLoaded() {
        playbackLoaded(false);
    }

    /**
     * previousPreRollVideo is recorded even when the session is inactive, so later buffering-stop
     * and ad-start events use the latest value.
     */
    public void playbackLoaded(boolean isPreroll) {
        LOGD(TAG, "Playback Loaded");
        this.previousPreRollVideo = isPreroll;
        if (isActive()) {
            trackVideoLoad(isPreroll);
        } else {
            LOGW(TAG, "Called Playback Loaded While Session Not Active");
        }
    }

    public void playbackStarted() {
        LOGD(TAG, "Playback Started");
        if (isActive()) {
            trackVideoPlay();
        } else {
            LOGW(TAG, "Called Playback Started While Session Not Active");
        }
    }

    public void playbackCompleted() {
        LOGD(TAG, "Playback Completed");

        if (isActive()) {
            trackVideoComplete();
        } else {
            LOGW(TAG, "Called Playback Completed While Session Not Active");
        }
    }

    /**
     * Cancels any pending backgrounded check first, so resuming within 60 seconds of a
     * backgrounded pause keeps stopInBackground from running.
     */
    public void playbackResumed() {
        LOGD(TAG, "Playback Resumed");
        if (isActive()) {
            clearBackgroundedCheck();
            trackVideoPlay();
        } else {
            LOGW(TAG, "Called Playback Resumed While Session Not Active");
        }
    }

    /**
     * A backgrounded pause schedules the 60-second check; a pause that is not backgrounded leaves
     * an earlier pending check in place.
     */
    public void playbackPaused(boolean backgrounded, boolean isAd) {
        LOGD(TAG, "Playback Paused");

        if (isActive()) {
            if (backgrounded) {
                scheduleBackgroundedCheck();
            }

            trackVideoPause(isAd);
        } else {
            LOGW(TAG, "Called Playback Paused While Session Not Active");
        }
    }

    public void bufferingStarted() {
        LOGD(TAG, "Buffering Started");
        if (isActive()) {
            // Called before trackBufferingStart, so it runs in both analytics modes; in the
            // non-modularized path trackBufferingStart calls buffering() again.
            convivaTracker.buffering();

            trackBufferingStart();
        } else {
            LOGW(TAG, "Called Buffering Started While Session Not Active");
        }
    }

    public void bufferingStopped() {
        LOGD(TAG, "Buffering Stopped");
        if (isActive()) {
            trackBufferingStop();
        } else {
            LOGW(TAG, "Called Buffering Stopped While Session Not Active");
        }
    }

    /**
     * A non-negative timestamp is milliseconds truncated to whole seconds, so 125900 becomes 125;
     * a negative value such as -1 passes through unchanged. The int cast then narrows the result.
     */
    public void seekStarted(long timestamp) {
        LOGD(TAG, "Seek Started");
        if (isActive())
            trackSeekStart((int) (timestamp >= 0 ? MILLISECONDS.toSeconds(timestamp) : timestamp));
        else
            LOGW(TAG, "Called Seek Started While Session Not Active");
    }

    /**
     * Converted the same way as in seekStarted.
     */
    public void seekStopped(long timestamp) {
        LOGD(TAG, "Seek Stopped");
        if (isActive()) {
            trackSeekStop((int) (timestamp >= 0 ? MILLISECONDS.toSeconds(timestamp) : timestamp));
        } else {
            LOGW(TAG, "Called Seek Stopped While Session Not Active");
        }
    }

    public void decoupledAdStarted(DecoupledAd decoupledAd) {
        LOGD(TAG, "Decoupled Ad Started");
        if (isActive()) {
            trackDecoupledAdStart(decoupledAd);
        } else {
            LOGW(TAG, "Called Decoupled Ad Started While Session Not Active");
        }
    }

    public void decoupledAdSkipped(DecoupledAd decoupledAd) {
        LOGD(TAG, "Decoupled Ad Skipped");
        if (isActive()) {
            trackDecoupledAdSkipped(decoupledAd);
        } else {
            LOGW(TAG, "Called Decoupled Ad Skipped While Session Not Active");
        }
    }

    public void decoupledAdCompleted(DecoupledAd decoupledAd) {
        LOGD(TAG, "Decoupled Ad Completed");
        if (isActive()) {
            trackDecoupledAdComplete(decoupledAd);
        } else {
            LOGW(TAG, "Called Decoupled Ad Completed While Session Not Active");
        }
    }

    /**
     * Only while active: modularized mode wraps the update in an UpdateDuration event, otherwise
     * convivaTracker.updateDuration is called directly.
     */
    public void durationUpdated() {
        if (isActive()) {
            if (modularizedAnalytics) {
                analyticsBroker.trackEvent(new UpdateDuration(isActive()));
            } else {
                convivaTracker.updateDuration();
            }
        }
    }

    public void updateConvivaData(HashMap<String, Object> metaData) {
        if (isActive()) {
            if (modularizedAnalytics) {
                analyticsBroker.trackEvent(new UpdateConvivaData(metaData));
            } else {
                convivaTracker.updateCustomMetadata(metaData);
            }
        }
    }

    /**
     * Checks stopped first, so a content or swid callback that arrives after stop() makes no
     * shield request. The shield response supplies the stream URL; a null stream or a failed
     * request posts PLAYBACK_FAILED with a SessionFailureWrapper.
     */
    void processVideo(final VOD vod) {

        LOGD(TAG, "Process Video");

        if (stopped) {
            LOGD(TAG, "Process Video: Playback Session Stopped");
            return;
        }

        sessionFetcher.requestShieldForVod(vod, new CookieFetcherCallback<ShieldResponse>() {

            @Override
            public void onSuccess(ShieldResponse data, String userType, List<String> acceptedLanguages) {
                LOGD(TAG, "Shield: Received Shield Response for VOD");
                final String streamUrl = data.stream;
                if (streamUrl != null) {
                    fetchAdvertisingId(vod, streamUrl);
                } else {
                    LOGE(TAG, "Shield: Failed to Receive Shield Response for VOD - streamUrl is null");
                    mainHandler.obtainMessage(WHAT_MAIN_PLAYBACK_FAILED, new SessionFailureWrapper("Shield: Failed to Receive Shield Response for VOD - streamUrl is null", null)).sendToTarget();
                }
            }

            @Override
            public void onFailure() {
                LOGE(TAG, "Shield: Failed to Receive Shield Response for VOD");
                mainHandler.obtainMessage(WHAT_MAIN_PLAYBACK_FAILED, new SessionFailureWrapper("Shield: Failed to Receive Shield Response for VOD", null)).sendToTarget();
            }
        });
    }

    /**
     * Subscribes on the io scheduler and returns at once; the annotation silences the lint warning
     * about the ignored subscribe result. Both outcomes post START_PLAYBACK to mainHandler unless
     * the session stopped in the meantime.
     */
    @SuppressLint("CheckResult")
    private void fetchAdvertisingId(final VOD vod, final String streamUrl) {
        advertisingFetcher.fetchAdvertisingId()
                .subscribeOn(Schedulers.io())
                .subscribe(advertisingId -> { // onSuccess
                    // Stored even when the session has already stopped; buildVideoLoadData reads
                    // this field rather than the wrapper.
                    mAdvertisingId = advertisingId;
                    if (stopped) {
                        LOGD(TAG, "Process Video: Fetched Advertising ID: Playback Session Stopped");
                        return;
                    }
                    StartPlaybackMessageWrapper messageWrapper = new StartPlaybackMessageWrapper(vod, entitlementsForAds, mAdvertisingId, streamUrl);
                    mainHandler.obtainMessage(WHAT_MAIN_START_PLAYBACK, messageWrapper).sendToTarget();
                }, exception -> {  // onFailure
                    if (stopped) {
                        LOGD(TAG, "Process Video: Fetched Advertising ID: Playback Session Stopped");
                        return;
                    }
                    // On failure playback still starts, with a fixed constant id in the wrapper;
                    // mAdvertisingId is left unchanged.
                    StartPlaybackMessageWrapper messageWrapper = new StartPlaybackMessageWrapper(vod, entitlementsForAds, "00000000-0000-0000-0000-000000000000", streamUrl);
                    mainHandler.obtainMessage(WHAT_MAIN_START_PLAYBACK, messageWrapper).sendToTarget();
                });
    }

    /**
     * Runs on the main thread from the START handler. Modularized mode sends one ConfigureConviva
     * event with load data, metadata and the connection type. Otherwise it creates the heartbeat
     * tracker if enabled, sets up comScore if enabled and present, and initializes convivaTracker
     * from the VOD.
     */
    void initializeAnalytics(StartPlaybackMessageWrapper wrapper) {
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new ConfigureConviva(
                    buildVideoLoadData(),
                    buildVodMetadata(),
                    "",
                    networkUtils.getConnectionType()
            ));
        } else {
            if (heartbeatsEnabled) {
                standardHeartbeatTracker = videoPlaybackTrackerFactory.standardHeartbeatTracker(wrapper.vod, standardSessionCallback, sessionAnalyticsCallback, sessionAffiliateAnalyticsCallback, wrapper.advertisingId, modularizedAnalytics);
            }
            if (comScoreEnabled && standardComScoreTracker != null) {
                standardComScoreTracker.setup(wrapper.vod, sessionAnalyticsCallback);
            }

            //initialize conviva config
            convivaTracker.initialize(ConvivaTrackingAssetKt.toConvivaTrackingAsset(wrapper.vod), "", networkUtils.getConnectionType());
        }
    }

    /**
     * While initialPlay is still false, convivaTracker is told it is buffering rather than
     * playing; any load after the first play reports play.
     */
    private void trackVideoLoad(boolean previousPreRollVideo) {
        LOGD(TAG, "Track Video Load");
        this.previousPreRollVideo = previousPreRollVideo;
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoLoad(
                    getSessionType(),
                    previousPreRollVideo,
                    initialPlay.get(),
                    true,
                    buildVideoLoadData(),
                    buildVodMetadata()));
        } else {
            if (standardHeartbeatTracker != null) {
                standardHeartbeatTracker.trackVideoLoad(previousPreRollVideo);
            }

            if (initialPlay.get()) {
                convivaTracker.play();
            } else {
                convivaTracker.buffering();
            }
            convivaTracker.updateDuration();
        }
    }

    /**
     * Requires currentVod from a successful content fetch and a non-null normalSource. A null
     * duration is passed as null rather than zero, and trackingLeagueName() fills two argument
     * slots.
     */
    private VodMetadata buildVodMetadata() {
        Long duration = currentVod.duration == null ? null : currentVod.duration.longValue();
        return new VodMetadata(
                currentVod.name,
                currentVod.adBundle(),
                currentVod.trackingSportName(),
                currentVod.trackingLeagueName(),
                currentVod.expirationDate,
                currentVod.lastModifiedDate,
                currentVod.id,
                currentVod.coverageType,
                currentVod.language,
                currentVod.normalSource.url,
                currentVod.originalPublishDate,
                currentVod.trackingLeagueName(),
                duration);
    }

    /**
     * Carries mAdvertisingId, which is null unless the advertising-id fetch succeeded.
     */
    private VideoLoadData buildVideoLoadData() {
        return new VideoLoadData(
                currentVod.name,
                currentVod.id,
                null,
                null,
                false,
                mAdvertisingId,
                true
        );
    }

    private void trackVideoPlay() {
        LOGD(TAG, "Track Video Play");
        // Set before the event is built, so VideoPlay always carries true and every later
        // trackVideoLoad sees that a play has happened.
        initialPlay.set(true);

        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoPlay(
                    getSessionType(),
                    heartbeatsEnabled,
                    true,
                    false,
                    initialPlay.get(),
                    buildVideoLoadData(),
                    buildVodMetadata()
            ));
        } else {
            if (standardHeartbeatTracker != null) {
                // After a background stop, the heartbeat tracker is first told the video loaded
                // again and then that it plays; clearing the flag limits this to once per
                // background stop.
                if (stoppedInBackground) {
                    stoppedInBackground = false;
                    standardHeartbeatTracker.trackVideoLoadFromBackground();
                }
                standardHeartbeatTracker.trackVideoPlay();
            }

            if (comScoreEnabled && standardComScoreTracker != null) {
                standardComScoreTracker.trackPlay();
            }

            convivaTracker.play();
        }
    }

    /**
     * Unlike complete(), this does not stop the session. With no heartbeat tracker in the
     * non-modularized path, sessionComplete is called on the callback directly.
     */
    private void trackVideoComplete() {
        LOGD(TAG, "Track Video Complete");

        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoComplete(getSessionType(), heartbeatsEnabled));
        } else {
            if (standardHeartbeatTracker != null) {
                standardHeartbeatTracker.trackVideoComplete();
            } else {
                standardSessionCallback.sessionComplete();
            }
        }
    }

    private void trackVideoPause(boolean isAd) {
        LOGD(TAG, "Track Video Pause");
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoPause(getSessionType(), heartbeatsEnabled, isAd));
        } else {
            // Ad pauses are hidden from the heartbeat tracker only; comScore and convivaTracker
            // still record the pause.
            if (standardHeartbeatTracker != null && !isAd) {
                standardHeartbeatTracker.trackVideoPause();
            }

            if (comScoreEnabled && standardComScoreTracker != null) {
                standardComScoreTracker.trackPause();
            }

            convivaTracker.pause();
        }
    }

    private void trackBufferingStart() {
        LOGD(TAG, "Track Buffering Start");

        // isWiFiConnected is true for an active network of any type that is connected or
        // connecting; with no active network it stays false.
        boolean isWiFiConnected = false;
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            isWiFiConnected = info.isConnectedOrConnecting();
        }

        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoBufferStart(
                    getSessionType(),
                    isWiFiConnected,
                    heartbeatsEnabled,
                    buildVideoLoadData(),
                    buildVodMetadata()
            ));
            lastTrackingCallBuffer.set(isWiFiConnected);
        } else {
            // With a connection, buffering goes to the heartbeat tracker as buffering; without
            // one, as a pause. lastTrackingCallBuffer records which, for trackBufferingStop.
            if (isWiFiConnected) {
                if (standardHeartbeatTracker != null) {
                    standardHeartbeatTracker.trackVideoBufferStart();
                }
                lastTrackingCallBuffer.set(true);
            } else {
                if (standardHeartbeatTracker != null) {
                    standardHeartbeatTracker.trackVideoPause();
                }

                lastTrackingCallBuffer.set(false);
            }

            if (comScoreEnabled && standardComScoreTracker != null) {
                standardComScoreTracker.trackBuffering();
            }
            convivaTracker.buffering();
        }
    }

    private void trackBufferingStop() {
        LOGD(TAG, "Track Buffering Stop");
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoBufferStop(
                    getSessionType(),
                    lastTrackingCallBuffer.get(),
                    heartbeatsEnabled,
                    previousPreRollVideo,
                    buildVideoLoadData(),
                    buildVodMetadata()
            ));
        } else {
            if (standardHeartbeatTracker != null) {

                // Closes whatever trackBufferingStart reported: a buffer stop after a buffer
                // start, or a play after a pause. With no earlier start, the initial true leads to
                // a buffer stop.
                if (lastTrackingCallBuffer.get()) {
                    standardHeartbeatTracker.trackVideoBufferStop();
                } else {
                    standardHeartbeatTracker.trackVideoPlay();
                }
            }

            // comScore is told that play resumed and then that buffering stopped, in that order.
            if (comScoreEnabled && standardComScoreTracker != null) {
                standardComScoreTracker.trackPlay();
                standardComScoreTracker.trackBufferingStop();
            }
            convivaTracker.play();
        }
    }

    /**
     * Not gated by isActive; when the heartbeat tracker exists, its nielsenTracker field is called
     * directly.
     */
    public void updateAdPlayHeadPosition(long position) {
        LOGD(TAG, "updateAdPlayHeadPosition position: " + position);
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoPlayHeadPosition(position, getSessionType()));
        } else if (standardHeartbeatTracker != null) {
            standardHeartbeatTracker.nielsenTracker.updateAdPlayHeadPosition(position);
        }
    }

    /**
     * seekPosition is in seconds, or the negative value passed through by seekStarted. comScore
     * gets a seek start plus buffering; only convivaTracker and the modularized event receive the
     * position.
     */
    private void trackSeekStart(int seekPosition) {
        LOGD(TAG, "Track Seek Start");
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoSeekStart(getSessionType(), heartbeatsEnabled, seekPosition));
        } else {
            if (standardHeartbeatTracker != null) {
                standardHeartbeatTracker.trackVideoSeekStart();
            }

            if (comScoreEnabled && standardComScoreTracker != null) {
                standardComScoreTracker.trackSeekStart();
                standardComScoreTracker.trackBuffering();
            }
            convivaTracker.seekStarted(seekPosition);
        }
    }

    /**
     * The modularized VideoSeekStop event carries no position; only convivaTracker.seekEnded
     * receives it.
     */
    private void trackSeekStop(int seekPosition) {
        LOGD(TAG, "Track Seek Stop");
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoSeekStop(getSessionType(), heartbeatsEnabled));
        } else {
            if (standardHeartbeatTracker != null) {
                standardHeartbeatTracker.trackVideoSeekStop();
            }

            if (comScoreEnabled && standardComScoreTracker != null) {
                standardComScoreTracker.trackPlay();
            }
            convivaTracker.seekEnded(seekPosition);
        }
    }

    /**
     * Uses previousPreRollVideo from the last playbackLoaded. In the non-modularized path
     * convivaTracker opens an ad break, which the skipped and completed variants close.
     */
    private void trackDecoupledAdStart(DecoupledAd decoupledAd) {
        LOGD(TAG, "Track Decoupled Ad Start");
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoTrackDecoupledAdStart(
                    getSessionType(),
                    previousPreRollVideo,
                    decoupledAd.id,
                    decoupledAd.name,
                    decoupledAd.length,
                    decoupledAd.position,
                    decoupledAd.ocrTag,
                    decoupledAd.adMetaData,
                    buildVideoLoadData(),
                    buildVodMetadata()
            ));
        } else {
            if (standardHeartbeatTracker != null) {
                standardHeartbeatTracker.trackDecoupledAdStart(decoupledAd);
            }
            convivaTracker.adBreakStarted(true);
        }

    }

    /**
     * The modularized event passes 0.0 in the slot after ocrTag, as trackDecoupledAdComplete does;
     * the non-modularized path closes the convivaTracker ad break.
     */
    private void trackDecoupledAdSkipped(DecoupledAd decoupledAd) {
        LOGD(TAG, "Track Decoupled Ad Skipped");
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoTrackDecoupledAdSkipped(
                    getSessionType(),
                    decoupledAd.id,
                    decoupledAd.name,
                    decoupledAd.length,
                    decoupledAd.position,
                    decoupledAd.ocrTag,
                    0.0,
                    decoupledAd.adMetaData
            ));
        } else {
            if (standardHeartbeatTracker != null) {
                standardHeartbeatTracker.trackDecoupledAdSkipped(decoupledAd);
            }
            convivaTracker.adBreakEnded();
        }
    }

    /**
     * Same arguments as the skipped event, plus load data and VOD metadata; it also closes the
     * convivaTracker ad break.
     */
    private void trackDecoupledAdComplete(DecoupledAd decoupledAd) {
        LOGD(TAG, "Track Decoupled Ad Complete");
        if (modularizedAnalytics) {
            analyticsBroker.trackEvent(new VideoTrackDecoupledAdComplete(
                    getSessionType(),
                    decoupledAd.id,
                    decoupledAd.name,
                    decoupledAd.length,
                    decoupledAd.position,
                    decoupledAd.ocrTag,
                    0.0,
                    decoupledAd.adMetaData,
                    buildVideoLoadData(),
                    buildVodMetadata()));
        } else {
            if (standardHeartbeatTracker != null) {
                standardHeartbeatTracker.trackDecoupledAdComplete(decoupledAd);
            }
            convivaTracker.adBreakEnded();
        }
    }

    /**
     * Clears any pending check so that only one is queued, then posts a new one, so each
     * backgrounded pause restarts the 60 seconds. Example: backgrounded pauses at t=0 and t=30
     * give a single check at t=90.
     */
    private void scheduleBackgroundedCheck() {
        LOGD(TAG, "Schedule Backgrounded Check");

        clearBackgroundedCheck();

        mainHandler.sendEmptyMessageDelayed(WHAT_MAIN_BACKGROUNDED_CHECK, SECONDS.toMillis(60));
    }

    private void clearBackgroundedCheck() {
        LOGD(TAG, "Clear Backgrounded Check");

        // Removes only messages with this code; queued start or failure messages stay.
        mainHandler.removeMessages(WHAT_MAIN_BACKGROUNDED_CHECK);
    }

    /**
     * Runs on the main thread when the delayed message fires; stopInBackground leaves stopped
     * false, so the session can continue on resume.
     */
    private void processBackgroundedCheck() {
        LOGD(TAG, "Process Backgrounded Check: App has been backgrounded for 60 seconds, tear down session");
        stopInBackground();
    }

    /**
     * Every event built in this class takes its type from here, so all of them report an
     * unauthenticated session.
     */
    private SessionType getSessionType() {
        return SessionType.UNAUTHENTICATED_SESSION;
    }

    private boolean isAuthSession() {
        return false;
    }

    private boolean isEPlusContent() {
        return false;
    }

}
