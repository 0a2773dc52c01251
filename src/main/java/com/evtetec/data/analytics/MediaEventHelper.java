/*
 * Turns player and ad callbacks into named media events and logs each one through the shared
 * VisionAnalytics manager. Each event gathers the provider's fields plus this helper's session id,
 * playhead and time-spent totals. A session id lives from construction or the first event after a
 * stop until sendMediaStop clears it; most send methods recreate it on demand. Heartbeat timers
 * log events while playback runs. Pause-timeout timers call sendMediaStop when a pause lasts too
 * long. forceStop ends the ad and the media session at once.
 */
package com.evtetec.data.analytics;

import com.evtetec.data.analytics.builders.media.MediaBuilder;
import com.evtetec.data.analytics.builders.media.MediaUtils;
import com.evtetec.data.analytics.extensions.NumberExtensionsKt;
import com.evtetec.data.analytics.timers.VisionTimeEventTimer;
import com.evtetec.data.analytics.timers.VisionTimeSpentTimer;
import com.evtetec.data.analytics.util.VisionUtils;

public class MediaEventHelper {
    /**
     * Read on every event; set before initTimers in the constructor because the heartbeat interval
     * is derived from its video length.
     */
    protected PlayableItemProvider playableItem;
    protected String sessionId;
    /**
     * Kept in milliseconds and sent in seconds, e.g. 12500 is reported as 12.5.
     */
    protected long playHeadPosition;
    protected long heartBeatAdTimerPeriod = 10 * 1000L;
    protected long heartBeatTimerPeriod = 10 * 1000L;

    protected final VisionTimeSpentTimer timeSpentTimer = new VisionTimeSpentTimer();
    protected final VisionTimeSpentTimer timeAdSpentTimer = new VisionTimeSpentTimer();
    protected final VisionTimeSpentTimer timeBufferingSpentTimer = new VisionTimeSpentTimer();

    /**
     * When true at media_ad_stop, that event also ends the action session; only forceStop and the
     * ad timeout set it true before sending the ad stop.
     */
    protected boolean adSessionIsExpired = true;
    protected boolean mediaSessionIsExpired = true;
    protected boolean isLive = false;
    protected boolean isBuffering = false;
    /**
     * Chooses media_start over media_play for the first play of a session; sendMediaStop resets
     * it.
     */
    protected boolean isFirsTimePlayed = true;
    protected boolean isFirsTimeAdPlayed = true;
    protected boolean isAdPlaying = false;

    //Timers
    private VisionTimeEventTimer adHeartBeatTimer;
    private VisionTimeEventTimer mediaSessionTimeOutTimer;
    private VisionTimeEventTimer adTimeOutTimer;
    private VisionTimeEventTimer heartBeatTimer;

    /**
     * Order matters: the session id must exist before initTimers and the first media_init event,
     * and the timers must exist before any send method touches them.
     */
    public MediaEventHelper(PlayableItemProvider playableItem) {
        this.playableItem = playableItem;
        createSessionId();
        initTimers();
        sendMediaInit();
    }

    /**
     * Returns without logging when the builder factory yields null. Media time spent is watching
     * time plus buffering time, rounded, while ad time is reported apart.
     */
    protected void prepareEventToLog(String action) {
        MediaBuilder builder = MediaBuilder.createMediaBuilder(action, playableItem.getVideoId(), playableItem.getVideoLength(), (float) playHeadPosition / 1000, playableItem.getPlayerName(), playableItem.getPlayerType(), playableItem.getPlayerVersion(), playableItem.getStartType());
        if (builder == null) {
            return;
        }

        builder.setMediaSessionId(sessionId);
        builder.setMediaAdTimeSpent(timeAdSpentTimer.getTimeSpent());
        builder.setMediaTimeSpent(NumberExtensionsKt.roundDecimals(timeSpentTimer.getTimeSpent() + timeBufferingSpentTimer.getTimeSpent()));


        if (playableItem.getVideoName() != null) builder.setMediaName(playableItem.getVideoName());
        if (playableItem.getObservedBitrate() != null) builder.setMediaObservedBitrate(playableItem.getObservedBitrate());
        if (playableItem.getVideoType() != null) builder.setMediaVideoType(playableItem.getVideoType());
        // Math.toIntExact throws ArithmeticException when the count is outside the int range, so
        // nothing is logged for that event.
        if (playableItem.getBingePlayCount() != null) builder.setMediaBingePlayCount(Math.toIntExact(playableItem.getBingePlayCount()));
        builder.setMediaLive(isLive);
        builder.setMediaIsMute(playableItem.isMuted());
        if (playableItem.getViewingMode() != null) builder.setMediaViewingMode(playableItem.getViewingMode());
        if (playableItem.getChannel() != null) builder.setMediaChannel(playableItem.getChannel());
        if (playableItem.getAirDate() != null) builder.setMediaAirDate(playableItem.getAirDate());
        if (playableItem.getAirTime() != null) builder.setMediaAirTime(playableItem.getAirTime());
        if (playableItem.getAiringId() != null) builder.setMediaAiringId(playableItem.getAiringId());
        if (playableItem.getProgramCode() != null) builder.setMediaProgramCode(playableItem.getProgramCode());
        if (playableItem.getNetworkName() != null) builder.setMediaNetworkName(playableItem.getNetworkName());
        if (playableItem.getLiveScoring() != null) builder.setMediaLiveScoring(playableItem.getLiveScoring());
        if (playableItem.getAutoPlaySound() != null) builder.setMediaAutoPlaySound(playableItem.getAutoPlaySound());
        if (playableItem.getVideoTypeDetail() != null) builder.setMediaVideoTypeDetail(playableItem.getVideoTypeDetail());
        if (playableItem.getShowCode() != null) builder.setMediaShowCode(playableItem.getShowCode());
        if (playableItem.getPlayLocation() != null) builder.setMediaPlayLocation(playableItem.getPlayLocation());

        VisionAnalytics.sharedAnalyticsManager().logVision(builder);

        // Checked after logging, so the stop event itself is still sent within the session it
        // closes.
        if (sessionShouldEnd(action)) {
            VisionAnalytics.sharedAnalyticsManager().stopActionSessionWithKey(builder.getMediaId());
        }
    }

    /**
     * Sends a media_init event, creating a new sessionId first if the previous session has ended.
     */
    private void sendMediaInit() {
        createSessionIdIfTerminated();
        prepareEventToLog("media_init");
    }

    //ADS
    public void sendMediaAdStart() {
        createSessionIdIfTerminated();
        isAdPlaying = true;
        timeAdSpentTimer.startTimer();
        adHeartBeatTimer.startTimer();
        adTimeOutTimer.pauseTimer();
        mediaSessionTimeOutTimer.pauseTimer();
        // The first ad event of a session reports media_ad_start and later ones media_ad_play,
        // until sendMediaStop resets the flag.
        if (isFirsTimeAdPlayed) {
            isFirsTimeAdPlayed = false;
            prepareEventToLog("media_ad_start");
        } else {
            prepareEventToLog("media_ad_play");
        }
    }

    /**
     * isAdPlaying stays true, so if the ad timeout elapses before the ad resumes, the ad session
     * and the media session are both stopped.
     */
    public void sendMediaAdPause() {
        createSessionIdIfTerminated();
        timeAdSpentTimer.pauseTimer();
        adHeartBeatTimer.pauseTimer();
        adTimeOutTimer.startTimer();
        prepareEventToLog("media_ad_pause");
    }

    /**
     * Unlike sendMediaAdStart, it first sends media_init when the session has expired, so the ad
     * opens a new session.
     */
    public void sendMediaAdPlay() {
        if (mediaSessionIsExpired) this.sendMediaInit();
        createSessionIdIfTerminated();
        isAdPlaying = true;
        timeAdSpentTimer.startTimer();
        adHeartBeatTimer.startTimer();
        adTimeOutTimer.pauseTimer();
        mediaSessionTimeOutTimer.pauseTimer();

        if (isFirsTimeAdPlayed) {
            isFirsTimeAdPlayed = false;
            prepareEventToLog("media_ad_start");
        } else {
            prepareEventToLog("media_ad_play");
        }
    }

    /**
     * Does not recreate a session, so after sendMediaStop it logs nothing; it only ends the action
     * session when adSessionIsExpired was set beforehand.
     */
    public void sendMediaAdStop() {
        isAdPlaying = false;
        timeAdSpentTimer.pauseTimer();
        adHeartBeatTimer.pauseTimer();
        //If there is a current session (sessionId != null) then send the media_ad_stop event on it.
        if (this.sessionId != null) {
            prepareEventToLog("media_ad_stop");
        }
    }

    public void sendMediaAdHeartBeat() {
        prepareEventToLog("media_ad_heartbeat");
    }

    public void sendMediaAdSkipped() {
        createSessionIdIfTerminated();
        prepareEventToLog("media_ad_skipped");
    }


    //MAIN VIDEO
    public void sendMediaStart() {
        createSessionIdIfTerminated();
        startTimers();

        if (isFirsTimePlayed) {
            prepareEventToLog("media_start");
            isFirsTimePlayed = false;
        } else {
            prepareEventToLog("media_play");
        }
    }

    /**
     * Ignored when no session is active. Otherwise the session timeout starts, and if no play
     * follows within it, sendMediaStop fires.
     */
    public void sendMediaPause() {
        if (mediaSessionIsExpired) return;

        mediaSessionTimeOutTimer.startTimer();
        pauseTimers();
        prepareEventToLog("media_pause");
    }

    /**
     * After a stop this re-sends media_init with a fresh session id, and the play is then reported
     * as media_start because the first-play flag was reset.
     */
    public void sendMediaPlay() {
        if (mediaSessionIsExpired) this.sendMediaInit();
        createSessionIdIfTerminated();
        mediaSessionTimeOutTimer.pauseTimer();
        timeBufferingSpentTimer.pauseTimer();
        startTimers();

        if (isFirsTimePlayed) {
            prepareEventToLog("media_start");
            isFirsTimePlayed = false;
        } else {
            prepareEventToLog("media_play");
        }
    }

    /**
     * Calling it twice logs media_stop once, since the first call clears the session id. The reset
     * makes the next play begin a new session with zeroed time totals.
     */
    public void sendMediaStop() {
        mediaSessionTimeOutTimer.pauseTimer();
        pauseTimers();

        //If it has been watching a video (sessionId != null) then send the media_stop event on the current session and end the session.
        if (this.sessionId != null) {
            prepareEventToLog("media_stop");
        }

        resetTimeSpent();
        this.mediaSessionIsExpired = true;
        this.adSessionIsExpired = true;
        this.sessionId = null;
        this.isFirsTimePlayed = true;
        this.isFirsTimeAdPlayed = true;
    }

    public void sendMediaForward() {
        createSessionIdIfTerminated();
        prepareEventToLog("media_forward");
    }

    public void sendMediaBackward() {
        createSessionIdIfTerminated();
        prepareEventToLog("media_backward");
    }

    /**
     * Heartbeats are skipped while buffering, which also runs for ad heartbeats in
     * prepareEventToLog's time totals but not here.
     */
    public void sendMediaHeartBeat() {
        createSessionIdIfTerminated();
        if (!isBuffering) {//If it's buffering do not sent the heartbeat event
            prepareEventToLog("media_heartbeat");
        }
    }

    /**
     * Buffering time is counted into the media time spent reported on later events.
     */
    public void sendMediaBufferStart() {
        createSessionIdIfTerminated();
        isBuffering = true;
        timeBufferingSpentTimer.startTimer();
        prepareEventToLog("media_buffer_start");
    }

    public void sendMediaBufferEnd() {
        createSessionIdIfTerminated();
        isBuffering = false;
        timeBufferingSpentTimer.pauseTimer();
        prepareEventToLog("media_buffer_end");
    }

    @Deprecated
    public void didSetVideo() {
    }

    private void createSessionId() {
        sessionId = VisionUtils.generateUUID().toString();
    }

    /**
     * Keeps an existing id and only creates one after a stop; both expiry flags are cleared on
     * every call.
     */
    private void createSessionIdIfTerminated() {
        if (sessionId == null) createSessionId();

        mediaSessionIsExpired = false;
        adSessionIsExpired = false;
    }

    /**
     * Runs only from the constructor, so each timer keeps the period it gets here. The heartbeat
     * interval is the video-length-based value in seconds times 1000, and the timeout value is
     * held in milliseconds.
     */
    private void initTimers() {
        adHeartBeatTimer = new VisionTimeEventTimer(() -> {
            sendMediaAdHeartBeat();
            return null;
        }, heartBeatAdTimerPeriod);

        heartBeatTimerPeriod = MediaUtils.getSmartHeartInterval(playableItem.getVideoLength()) * 1000L;

        heartBeatTimer = new VisionTimeEventTimer(() -> {
            sendMediaHeartBeat();
            return null;
        }, heartBeatTimerPeriod);

        long pauseSessionTimeOutSec = MediaUtils.getPauseSessionTimeOutSec() * 1000L;

        adTimeOutTimer = new VisionTimeEventTimer(() -> {
            // An ad that was stopped before the timeout fires is left alone.
            if (!isAdPlaying) {

                return null;
            }

            // The ad session is marked expired before the ad stop is sent, so that event also ends
            // the action session.
            adTimeOutTimer.pauseTimer();
            adSessionIsExpired = true;
            sendMediaAdStop();
            sendMediaStop();

            return null;
        }, pauseSessionTimeOutSec);

        mediaSessionTimeOutTimer = new VisionTimeEventTimer(() -> {
            sendMediaStop();
            return null;
        }, pauseSessionTimeOutSec);
    }

    private void startTimers() {
        heartBeatTimer.startTimer();
        timeSpentTimer.startTimer();
    }

    public void pauseTimers() {
        heartBeatTimer.pauseTimer();
        timeSpentTimer.pauseTimer();

    }

    /**
     * All three totals go back to zero, so the next session reports only its own time.
     */
    private void resetTimeSpent() {
        timeSpentTimer.resetTimer();
        timeAdSpentTimer.resetTimer();
        timeBufferingSpentTimer.resetTimer();
    }

    /**
     * E.g. "media_stop" always ends the session, and "media_ad_stop" ends it only when
     * adSessionIsExpired is true.
     */
    private Boolean sessionShouldEnd(String action) {
        return (action.equals("media_stop") || (action.equals("media_ad_stop") && adSessionIsExpired)); // End Session after this event is sent.
    }

    /**
     * Long.parseLong throws NumberFormatException for text that is not a whole number.
     */
    public void setPlayHeadPosition(String milliseconds) {
        this.playHeadPosition = Long.parseLong(milliseconds);
    }

    public void setPlayHeadPosition(long milliseconds) {
        this.playHeadPosition = milliseconds;
    }

    public void setMuted(boolean mute) {
        this.playableItem.setMuted(mute);
    }

    /**
     * Errors are dropped while no session is active.
     */
    public void sendMediaError() {
        if (mediaSessionIsExpired) return;
        prepareEventToLog("media_error");
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * Both timeouts are paused first so neither can fire a second stop later. A playing ad is
     * marked expired before its stop, so media_ad_stop and media_stop each end the action session.
     */
    public void forceStop() {
        mediaSessionTimeOutTimer.pauseTimer();
        adTimeOutTimer.pauseTimer();
        pauseTimers();

        if(isAdPlaying) {
            adSessionIsExpired = true;
            sendMediaAdStop();
        }
        sendMediaStop();
    }

    /**
     * Changes only the stored value; the ad heartbeat timer got its period when initTimers ran.
     */
    public void setHeartBeatAdTimerPeriod(long heartBeatAdTimerPeriod) {
        this.heartBeatAdTimerPeriod = heartBeatAdTimerPeriod;
    }

    public void setHeartBeatTimerPeriod(long heartBeatTimerPeriod) {
        this.heartBeatTimerPeriod = heartBeatTimerPeriod;
    }

    public PlayableItemProvider getPlayableItem() {
        return playableItem;
    }

    /**
     * Later events read the new provider, but the heartbeat interval stays based on the first
     * provider's video length.
     */
    public void setPlayableItem(PlayableItemProvider playableItem) {
        this.playableItem = playableItem;
    }
}
