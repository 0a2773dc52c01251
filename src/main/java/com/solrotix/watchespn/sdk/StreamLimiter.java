/*
 * Enforces a limit on concurrent streams for one playback session. Start opens a heartbeat session
 * through the fetcher. Then, on a main-thread Handler, it repeats active heartbeats and periodic
 * status checks that count the live streams and decide whether this stream still fits, may be
 * kicked out, or should be logged out. Every scheduling step first checks a shared IDLE/STREAMING
 * state, so once stop sets IDLE, fetcher callbacks that arrive late schedule nothing. Stop also
 * clears the queue and posts one inactive heartbeat. Kick-out times and the count of consecutive
 * status failures are kept in private SharedPreferences.
 */
package com.solrotix.watchespn.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.solrotix.watchespn.sdk.concurrencymonitor.ConcurrencyMonitorCallback;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * Manage Stream Limiting
 */
class StreamLimiter {
    private static final String TAG = LogUtils.makeLogTag(StreamLimiter.class);

    private static final String SHARED_PREFS_STREAM_LIMITER = "shared_preferences_stream_limiter";
    /**
     * Holds a KickOutHolder as JSON. The constructor overwrites it with an empty holder, so
     * kick-out history starts fresh with each new StreamLimiter.
     */
    private static final String KEY_KICK_OUT_HOLDER = "kick_out_holder";
    /**
     * Not reset by the constructor, so a run of failures can carry over from an earlier instance
     * until a successful status response clears it.
     */
    private static final String KEY_ERROR_COUNT = "error_count";

    /**
     * IDLE is the state both before start and after stop; only STREAMING lets heartbeats and
     * status checks be scheduled.
     */
    private enum StreamState {
        IDLE,
        STREAMING
    }

    /**
     * Read and written only through the synchronized streamState accessors, which makes the
     * swap-and-test in startStreamLimiting a single step.
     */
    private volatile StreamState mStreamState = StreamState.IDLE;

    private final StreamLimitFetcher mStreamLimitFetcher;
    private final ConfigResponse.ConfigAdobeMaiTai mConfigAdobeMaiTai;
    private final SharedPreferences mSharedPreferences;
    private final JsonAdapter<KickOutHolder> mKickOutHolderAdapter;
    private final Handler mStreamLimitHandler;

    /**
     * Inactive heartbeat posted by stopStreamLimiting; stays null until a session has initialized,
     * so a stop before that sends no final heartbeat.
     */
    private HeartbeatRunnable mStopHeartbeatRunnable;

    /**
     * The config passed here decides whether stream limiting runs at all and supplies the messages
     * sent to callbacks; the fetcher does all network work.
     */
    StreamLimiter(Application application,
                  Moshi moshi,
                  StreamLimitFetcher streamLimitFetcher,
                  ConfigResponse.ConfigAdobeMaiTai configAdobeMaiTai) {
        mStreamLimitFetcher = streamLimitFetcher;
        mSharedPreferences = application.getSharedPreferences(SHARED_PREFS_STREAM_LIMITER, Context.MODE_PRIVATE);
        mKickOutHolderAdapter = moshi.adapter(KickOutHolder.class);
        mConfigAdobeMaiTai = configAdobeMaiTai;
        // All heartbeats and status checks run on the main thread through this one Handler, which
        // lets removeCallbacksAndMessages(null) in stop cancel every pending one at once.
        mStreamLimitHandler = new Handler(Looper.getMainLooper());
        //Initialize Kick Out Holder
        mSharedPreferences.edit()
                .putString(KEY_KICK_OUT_HOLDER, mKickOutHolderAdapter.toJson(new KickOutHolder()))
                .apply();
    }

    /**
     * Begin Stream Limiting
     */
    void startStreamLimiting(final ProvidorResponse.Row.Providor.StreamLimiting providorStreamLimiting,
                             final String mvpd,
                             final String userId,
                             final ConcurrencyMonitorCallback streamLimitingCallback) {
        LogUtils.LOGD(TAG, "Starting Stream Limiting");
        // Returns before touching the state, so a disabled config leaves the limiter IDLE and the
        // callback is never invoked.
        if (!mConfigAdobeMaiTai.enabled) {
            //Adobe MaiTai Disabled
            LogUtils.LOGD(TAG, "Starting Stream Limiting: Disabled");
            return;
        }
        //Check for Existing Stream Limiter
        if (streamState(StreamState.STREAMING) != StreamState.IDLE) {
            //Stream Limiting Already Running
            LogUtils.LOGE(TAG, "Tried to Start While Already Stream Limiting");
            // The swap above already set STREAMING; since the previous value was STREAMING too,
            // the state is unchanged and no second session starts.
            return;
        }
        //Initialize Heartbeat Session
        mStreamLimitFetcher.initializeSession(mvpd,
                userId,
                new SessionInitializationCallback() {
                    @Override
                    public void onSessionInitialize(SessionInitiationResponse sessionInitiationResponse) {
                        LogUtils.LOGD(TAG, "Starting Stream Limiting: Session Initialized");
                        // Stop may have run while initialization was pending; dropping the result
                        // here keeps a stopped limiter from starting heartbeats or notifying
                        // onStreamStart.
                        if (streamState() == StreamState.IDLE) {
                            LogUtils.LOGW(TAG, "Starting Stream Limiting: Session Initialized: Stream Idle");
                            return;
                        }
                        streamLimitingCallback.onStreamStart();
                        // Built with active=false and no check runnable, so when stop posts it, it
                        // sends one inactive heartbeat and reschedules nothing.
                        mStopHeartbeatRunnable = new HeartbeatRunnable(StreamLimiter.this,
                                mStreamLimitFetcher,
                                providorStreamLimiting,
                                sessionInitiationResponse.heartbeatUrl(),
                                false,
                                null);
                        // Built now but not scheduled; it rides along with the initial heartbeat,
                        // whose completion schedules the first status check.
                        StreamLimitCheckRunnable streamLimitCheckRunnable = buildStreamLimitCheckRunnable(providorStreamLimiting,
                                streamLimitingCallback,
                                mvpd,
                                userId,
                                sessionInitiationResponse.streamId());
                        scheduleInitialHeartbeat(providorStreamLimiting,
                                sessionInitiationResponse.heartbeatUrl(),
                                streamLimitCheckRunnable);
                    }

                    @Override
                    public void onFailure() {
                        LogUtils.LOGE(TAG, "Starting Stream Limiting: Session Initialize Failure");
                        if (streamState() == StreamState.IDLE) {
                            LogUtils.LOGW(TAG, "Starting Stream Limiting: Session Initialize Failure: Stream Idle");
                            return;
                        }
                        // Nothing is scheduled after a failed initialization; the callback learns
                        // of it only through onErrorLimitNotReached.
                        streamLimitingCallback.onErrorLimitNotReached();
                    }

                    @Override
                    public void onFailure(int code) {
                        LogUtils.LOGE(TAG, "Starting Stream Limiting: Session Initialize Failure: " + code);
                        if (streamState() == StreamState.IDLE) {
                            LogUtils.LOGW(TAG, "Starting Stream Limiting: Session Initialize Failure: " + code + ": Stream Idle");
                            return;
                        }
                        streamLimitingCallback.onErrorLimitNotReached(code);
                    }
                });
    }

    /**
     * Stop Stream Limiting
     */
    void stopStreamLimiting() {
        // Order matters: IDLE is set first so any fetcher callback still in flight refuses to
        // reschedule, then queued runnables are removed, and only then is the inactive heartbeat
        // posted so the removal does not cancel it.
        LogUtils.LOGD(TAG, "Stop Stream Limiting");
        //Update State
        streamState(StreamState.IDLE);
        //Remove All Callbacks
        mStreamLimitHandler.removeCallbacksAndMessages(null);
        //POST Inactive Heartbeat
        if (mStopHeartbeatRunnable != null) {
            // Posted rather than run inline, so it runs on the main thread after this method
            // returns; because it is inactive it queues nothing further.
            mStreamLimitHandler.post(mStopHeartbeatRunnable);
        }
    }

    /**
     * Check If We are Streaming Before We Schedule the Heartbeat
     */
    void scheduleInitialHeartbeat(final ProvidorResponse.Row.Providor.StreamLimiting providorStreamLimiting,
                                  final String heartbeatUrl,
                                  final StreamLimitCheckRunnable streamLimitCheckRunnable) {
        LogUtils.LOGD(TAG, "Schedule Initial Heartbeat");
        // Delay is configured in seconds, e.g. initialDelay 30 becomes 30000 ms for postDelayed.
        if (streamState() == StreamState.STREAMING) {
            LogUtils.LOGD(TAG, "Schedule Initial Heartbeat: Scheduling: " + providorStreamLimiting.heartbeat.initialDelay);
            // Unlike later heartbeats, this one carries the check runnable, so the status-check
            // chain starts only once, after the first heartbeat completes.
            mStreamLimitHandler.postDelayed(new HeartbeatRunnable(StreamLimiter.this,
                            mStreamLimitFetcher,
                            providorStreamLimiting,
                            heartbeatUrl,
                            true,
                            streamLimitCheckRunnable),
                    TimeUnit.MILLISECONDS.convert(providorStreamLimiting.heartbeat.initialDelay, TimeUnit.SECONDS));
        } else {
            LogUtils.LOGD(TAG, "Schedule Initial Heartbeat: Not Scheduling Heartbeat Because In Idle State");
        }
    }

    /**
     * Check If We are Streaming Before We Schedule the Heartbeat
     */
    void scheduleHeartbeat(final ProvidorResponse.Row.Providor.StreamLimiting providorStreamLimiting,
                           final String heartbeatUrl) {
        LogUtils.LOGD(TAG, "Schedule Heartbeat");
        // Each active heartbeat calls this as soon as it has sent its request, so heartbeats
        // repeat every interval seconds while STREAMING. These later ones carry no check runnable.
        if (streamState() == StreamState.STREAMING) {
            LogUtils.LOGD(TAG, "Schedule Heartbeat: Scheduling: " + providorStreamLimiting.heartbeat.interval);
            mStreamLimitHandler.postDelayed(new HeartbeatRunnable(StreamLimiter.this,
                            mStreamLimitFetcher,
                            providorStreamLimiting,
                            heartbeatUrl,
                            true,
                            null),
                    TimeUnit.MILLISECONDS.convert(providorStreamLimiting.heartbeat.interval, TimeUnit.SECONDS));
        } else {
            LogUtils.LOGD(TAG, "Schedule Heartbeat: Not Scheduling Heartbeat Because In Idle State");
        }
    }

    /**
     * Check If We are Streaming Before We Schedule the Stream Limit Check
     */
    void scheduleStreamLimitCheck(final ProvidorResponse.Row.Providor.StreamLimiting providorStreamLimiting,
                                  final ConcurrencyMonitorCallback streamLimitingCallback,
                                  final String mvpd,
                                  final String userId,
                                  final String streamId) {
        // Builds a fresh runnable for each round and waits statusCheck.interval seconds; used
        // after a check succeeds within limits or fails below the error limit.
        scheduleStreamLimitCheck(buildStreamLimitCheckRunnable(providorStreamLimiting,
                        streamLimitingCallback,
                        mvpd,
                        userId,
                        streamId),
                providorStreamLimiting.statusCheck.interval);
    }

    /**
     * Check If We are Streaming Before We Schedule the Stream Limit Check
     */
    void scheduleStreamLimitCheck(final StreamLimitCheckRunnable streamLimitCheckRunnable,
                                  final long interval) {
        LogUtils.LOGD(TAG, "Schedule Stream Limit Check");
        // The only gate for status checks; a check requested after stop is silently dropped.
        if (streamState() == StreamState.STREAMING) {
            LogUtils.LOGD(TAG, "Schedule Stream Limit Check: Scheduling: " + interval);
            mStreamLimitHandler.postDelayed(streamLimitCheckRunnable,
                    TimeUnit.MILLISECONDS.convert(interval, TimeUnit.SECONDS));
        } else {
            LogUtils.LOGD(TAG, "Schedule Stream Limit Check: Not Scheduling Heartbeat Because In Idle State");
        }
    }

    /**
     * Bundles the session identifiers and config so each status check can report to the same
     * callback and reschedule itself.
     */
    StreamLimitCheckRunnable buildStreamLimitCheckRunnable(final ProvidorResponse.Row.Providor.StreamLimiting providorStreamLimiting,
                                                           final ConcurrencyMonitorCallback streamLimitingCallback,
                                                           final String mvpd,
                                                           final String userId,
                                                           final String streamId) {
        return new StreamLimitCheckRunnable(this,
                mStreamLimitFetcher,
                providorStreamLimiting,
                mConfigAdobeMaiTai,
                streamLimitingCallback,
                mvpd,
                userId,
                streamId);
    }

    /**
     * Keeps a sliding window of kick-out times and returns true when this kick-out should become a
     * logout. Example: kickOut.time 3600, limit 3, logout true, stored times now-4000s, now-100s,
     * now-50s: the first is dropped, now is added, size 3 reaches the limit, the history is
     * cleared and true is returned. With logout false it never returns true and the history is
     * never cleared by this path.
     */
    boolean handleKickOut(final ProvidorResponse.Row.Providor.StreamLimiting providorStreamLimiting) {
        LogUtils.LOGD(TAG, "Handle Kick Out");

        // Any exception (for example while parsing the stored JSON) is caught below and treated as
        // a plain kick-out, with nothing written back.
        try {
            //Retrieve KickOutHolder
            KickOutHolder kickOutHolder = mKickOutHolderAdapter.fromJson(
                    mSharedPreferences.getString(KEY_KICK_OUT_HOLDER, ""));
            //Current Time
            long currentTime = System.currentTimeMillis();
            //Trim Kick Out Occurrences
            Iterator<Long> kickOutIterator = kickOutHolder.kickOutOccurrences.iterator();
            while (kickOutIterator.hasNext()) {
                Long kickOutOccurrence =  kickOutIterator.next();
                long difference = currentTime - kickOutOccurrence;
                // toSeconds truncates and the test is strictly greater, so with time 3600 an entry
                // 3600.9 s old counts as 3600 and is kept.
                if (TimeUnit.MILLISECONDS.toSeconds(difference) > providorStreamLimiting.kickOut.time) {
                    //Remove from Holder
                    kickOutIterator.remove();
                }
            }

            //Add Kick Out
            kickOutHolder.kickOutOccurrences.add(currentTime);

            //Check User Status
            boolean loggedOut = kickOutHolder.kickOutOccurrences.size() >= providorStreamLimiting.kickOut.limit
                    && providorStreamLimiting.kickOut.logout;
            // Clearing the history means the next kick-out after a logout starts counting from one
            // again.
            if (loggedOut) {
                //Reset Kick Out Occurrences
                kickOutHolder.kickOutOccurrences.clear();
                //Set as Logged Out
                loggedOut = providorStreamLimiting.kickOut.logout;

            }
            //Store Back Values
            mSharedPreferences.edit()
                    .putString(KEY_KICK_OUT_HOLDER, mKickOutHolderAdapter.toJson(kickOutHolder))
                    .apply();

            return loggedOut;
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Error Handling Kick Out", e);
            // Returning false makes the caller issue onKickOut rather than onLogOut.
            return false;
        }
    }

    /**
     * Returns true when the error count reaches the error limit from config
     */
    boolean handleError(final ConfigResponse.ConfigAdobeMaiTai configAdobeMaiTai) {
        // Counts consecutive status-check failures. Example with errorLimit 3: the first two
        // failures store 1 and 2 and return false, the third reaches 3, stores 0 and returns true.
        // An errorLimit of 1 or less makes every failure return true.
        LogUtils.LOGD(TAG, "Handle Error");
        //Get Count
        int errorCount = mSharedPreferences.getInt(KEY_ERROR_COUNT, 0);
        //Get Editor
        SharedPreferences.Editor updateErrorCount = mSharedPreferences.edit();
        //Increment
        errorCount++;
        //Show Error
        boolean showError;
        //Check Error Count
        if (errorCount >= configAdobeMaiTai.errorLimit) {
            showError = true;
            updateErrorCount.putInt(KEY_ERROR_COUNT, 0);
        } else {
            showError = false;
            updateErrorCount.putInt(KEY_ERROR_COUNT, errorCount);
        }
        //Commit Update
        updateErrorCount.apply();

        return showError;
    }

    /**
     * Called on every successful status response, so only an unbroken run of failures can reach
     * the error limit.
     */
    void resetErrorCount() {
        //Reset Error Count
        mSharedPreferences.edit().putInt(KEY_ERROR_COUNT, 0).apply();
    }

    private synchronized StreamState streamState() {
        return mStreamState;
    }

    /**
     * Returns the previous state, letting a caller set and test in one synchronized step.
     */
    private synchronized StreamState streamState(final StreamState streamState) {
        StreamState last = mStreamState;
        mStreamState = streamState;
        return last;
    }

    /**
     * Sends one heartbeat. Active instances reschedule the next one; the initial one also starts
     * the status-check chain when its request completes.
     */
    private static class HeartbeatRunnable implements Runnable {
        private final StreamLimiter mStreamLimiter;
        private final StreamLimitFetcher mStreamLimitFetcher;
        private final ProvidorResponse.Row.Providor.StreamLimiting mProvidorStreamLimiting;
        private final String mHeartbeatUrl;
        private final boolean mActive;
        private final StreamLimitCheckRunnable streamLimitCheckRunnable;

        HeartbeatRunnable(final StreamLimiter streamLimiter,
                          final StreamLimitFetcher streamLimitFetcher,
                          final ProvidorResponse.Row.Providor.StreamLimiting providorStreamLimiting,
                          final String heartbeatUrl,
                          final boolean active,
                          final StreamLimitCheckRunnable streamLimitCheckRunnable) {
            mStreamLimiter = streamLimiter;
            mStreamLimitFetcher = streamLimitFetcher;
            mProvidorStreamLimiting = providorStreamLimiting;
            mHeartbeatUrl = heartbeatUrl;
            mActive = active;
            this.streamLimitCheckRunnable = streamLimitCheckRunnable;
        }

        @Override
        public void run() {
            LogUtils.LOGD(TAG, "Running Heartbeat");
            // The completion handler schedules the first status check after
            // statusCheck.initialDelay seconds; scheduleStreamLimitCheck ignores it if stop ran
            // meanwhile.
            mStreamLimitFetcher.heartbeat(mHeartbeatUrl, mActive, () -> {
                LogUtils.LOGD(TAG, "Running Heartbeat: onComplete");
                if (streamLimitCheckRunnable != null) {
                    LogUtils.LOGD(TAG, "Running Heartbeat: onComplete: Scheduling Stream Limit Check");
                    mStreamLimiter.scheduleStreamLimitCheck(streamLimitCheckRunnable, mProvidorStreamLimiting.statusCheck.initialDelay);
                }
            });
            // Rescheduling happens right after the heartbeat call rather than in its completion,
            // so the cadence does not wait on the response.
            if (mActive) {
                mStreamLimiter.scheduleHeartbeat(mProvidorStreamLimiting, mHeartbeatUrl);
            }
        }
    }

    /**
     * Runs one status check and, depending on the result, reschedules itself, reports a kick-out
     * or logout, or reports errors.
     */
    private static class StreamLimitCheckRunnable implements Runnable {
        final StreamLimiter mStreamLimiter;
        final StreamLimitFetcher mStreamLimitFetcher;
        final ProvidorResponse.Row.Providor.StreamLimiting mProvidorStreamLimiting;
        final ConfigResponse.ConfigAdobeMaiTai mConfigAdobeMaiTai;
        final ConcurrencyMonitorCallback mStreamLimitingCallback;
        final String mMvpd;
        final String mUserId;
        final String mStreamId;

        StreamLimitCheckRunnable(final StreamLimiter streamLimiter,
                                 final StreamLimitFetcher streamLimitFetcher,
                                 final ProvidorResponse.Row.Providor.StreamLimiting providorStreamLimiting,
                                 final ConfigResponse.ConfigAdobeMaiTai configAdobeMaiTai,
                                 final ConcurrencyMonitorCallback streamLimitingCallback,
                                 final String mvpd,
                                 final String userId,
                                 final String streamId) {
            mStreamLimiter = streamLimiter;
            mStreamLimitFetcher = streamLimitFetcher;
            mProvidorStreamLimiting = providorStreamLimiting;
            mConfigAdobeMaiTai = configAdobeMaiTai;
            mStreamLimitingCallback = streamLimitingCallback;
            mMvpd = mvpd;
            mUserId = userId;
            mStreamId = streamId;
        }

        @Override
        public void run() {
            LogUtils.LOGD(TAG, "Running Stream Limit Check");
            mStreamLimitFetcher.streamStatus(mMvpd, mUserId, new StreamStatusCallback() {

                @Override
                public void onStreamStatus(final StreamStatusResponse streamStatusResponse) {
                    LogUtils.LOGD(TAG, "Stream Status Received");
                    //Reset Error Count
                    mStreamLimiter.resetErrorCount();
                    // When the stream is over the limit, no further check is scheduled; heartbeats
                    // keep running until stopStreamLimiting.
                    if (withinStreamLimit(streamStatusResponse.streams())) {
                        //Within Limits
                        LogUtils.LOGD(TAG, "Stream Status Received: Within Limit");
                        mStreamLimiter.scheduleStreamLimitCheck(mProvidorStreamLimiting,
                                mStreamLimitingCallback,
                                mMvpd,
                                mUserId,
                                mStreamId);
                    } else {
                        LogUtils.LOGE(TAG, "Stream Status Received: Stream Limit Reached");
                        //Limit Reached
                        if (mStreamLimiter.handleKickOut(mProvidorStreamLimiting)) {
                            //Log Out
                            LogUtils.LOGE(TAG, "Stream Status Received: Stream Limit Reached: Log Out");
                            mStreamLimitingCallback.onLogOut(mConfigAdobeMaiTai.loggedOutMessage);
                        } else {
                            //Kick Out
                            LogUtils.LOGE(TAG, "Stream Status Received: Stream Limit Reached: Kick Out");
                            mStreamLimitingCallback.onKickOut(mConfigAdobeMaiTai.streamLimitReachedMessage);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    LogUtils.LOGE(TAG, "Stream Status Failure");
                    //Handle Error
                    if (mStreamLimiter.handleError(mConfigAdobeMaiTai)) {
                        LogUtils.LOGE(TAG, "Stream Status Failure: Error Limit Reached");
                        //Notify
                        mStreamLimitingCallback.onError(mConfigAdobeMaiTai.errorLimitReachedMessage);
                    } else {
                        LogUtils.LOGD(TAG, "Stream Status Failure: Error Limit Not Reached");
                        //Schedule Next Check
                        mStreamLimiter.scheduleStreamLimitCheck(mProvidorStreamLimiting,
                                mStreamLimitingCallback,
                                mMvpd,
                                mUserId,
                                mStreamId);
                        //Notify
                        mStreamLimitingCallback.onErrorLimitNotReached();
                    }
                }

                @Override
                public void onFailure(int code) {
                    LogUtils.LOGE(TAG, "Stream Status Failure: " + code);
                    //Handle Error
                    if (mStreamLimiter.handleError(mConfigAdobeMaiTai)) {
                        LogUtils.LOGE(TAG, "Stream Status Failure: Error Limit Reached");
                        //Notify
                        mStreamLimitingCallback.onError(mConfigAdobeMaiTai.errorLimitReachedMessage, code);
                    } else {
                        LogUtils.LOGD(TAG, "Stream Status Failure: Error Limit Not Reached");
                        //Schedule Next Check
                        mStreamLimiter.scheduleStreamLimitCheck(mProvidorStreamLimiting,
                                mStreamLimitingCallback,
                                mMvpd,
                                mUserId,
                                mStreamId);
                        //Notify
                        mStreamLimitingCallback.onErrorLimitNotReached(code);
                    }
                }
            });
        }

        /**
         * Walks the streams from latest to earliest start (the set orders by streamStart, then
         * id), counting only those whose last event is live. This stream is within the limit only
         * if it is among the streamLimit most recently started live streams. Example: limit 2,
         * live A at 10, B at 20, C at 30: C counts 1 and B counts 2, so own id B gives true. For A
         * the count reaches 3 first, so it gives false. An empty set or an id not found also gives
         * false.
         */
        boolean withinStreamLimit(TreeSet<StreamStatusResponse.Embedded.Stream> streams) {
            //Iterate Over Descending Order
            Iterator<StreamStatusResponse.Embedded.Stream> streamIterator = streams.descendingIterator();
            //Initialize Alive Counter
            int aliveCount = 0;
            while (streamIterator.hasNext()) {
                StreamStatusResponse.Embedded.Stream stream = streamIterator.next();
                if (stream.lastEventAlive()) {
                    //Alive
                    //Increment Count
                    aliveCount++;
                    if (aliveCount <= mProvidorStreamLimiting.streamLimit) {
                        //Within Stream Limit
                        if (stream.sameStreamId(mStreamId)) {
                            return true;
                        }
                    } else {
                        //Beyond Stream Limit
                        return false;
                    }
                }
            }
            return false;
        }
    }
}
