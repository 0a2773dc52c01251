/*
 * Turns player callbacks into Nielsen measurement events and sends them through a
 * NielsenTrackingManager. It tracks playback state and what is on screen (content, pre-roll or
 * mid-roll ad), and its behaviour depends on the provider's tracking type. DTVR sends PLAY and
 * content metadata at start and forwards ID3 tags while playing. DCR loads content and ad metadata
 * as playback begins and runs a one-second timer that reports playheads. start() must come before
 * play, stop and ad callbacks, which only log while the state is INITIALIZED; end() resets the
 * per-session flags.
 */
package com.solrotix.watchespn.sdk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.makeLogTag;
import static com.solrotix.watchespn.sdk.NielsenEvent.AD_METADATA;
import static com.solrotix.watchespn.sdk.NielsenEvent.AD_PLAY_HEAD;
import static com.solrotix.watchespn.sdk.NielsenEvent.CONTENT_METADATA;
import static com.solrotix.watchespn.sdk.NielsenEvent.CONTENT_PLAY_HEAD;
import static com.solrotix.watchespn.sdk.NielsenEvent.END;
import static com.solrotix.watchespn.sdk.NielsenEvent.ID3;
import static com.solrotix.watchespn.sdk.NielsenEvent.PLAY;
import static com.solrotix.watchespn.sdk.NielsenEvent.STOP;

class NielsenTracker {
    private static final String TAG = makeLogTag(NielsenTracker.class);

    private final NielsenDataProvider nielsenDataProvider;
    private final NielsenTrackingManager nielsenManager;
    /**
     * Fixed at construction. When tracking type is NONE, each event-sending method only logs.
     */
    private final boolean enabled;
    /**
     * Holds at most one interval subscription, because startIntervalUpdate clears it before
     * adding. Stop, adEnd and end cancel the timer by clearing it.
     */
    private final CompositeDisposable disposable;

    private State state;
    private ContentType currentContentType;

    /**
     * Passed to every contentMetadata request; only setPreRollVideo changes it.
     */
    private boolean isPreRollVideo;
    /**
     * Timer ticks report nothing until this is true, which holds back playhead updates while the
     * player is buffering.
     */
    private boolean isBufferingEnd;

    /**
     * True from the first play() of a mid-roll break until adEnd() or end(), so later play() calls
     * in the same break do not resend ad metadata.
     */
    AtomicBoolean isMidRollAdPlaying = new AtomicBoolean(false);
    /**
     * Makes sure content metadata is loaded once before the first mid-roll ad if content play has
     * not already sent it. It is cleared by either path and set again only by end().
     */
    AtomicBoolean shouldSendMidRollContentMetadata = new AtomicBoolean(true);

    /**
     * Ad playhead in seconds: moved forward by updateAdPlayHeadPosition or by one on each timer
     * tick, and reset to 0 at adEnd() and end().
     */
    private long adPlayHead = 0L;

    NielsenTracker(NielsenInstanceManager nielsenInstanceManager, NielsenDataProvider nielsenDataProvider) {
        this.nielsenDataProvider = nielsenDataProvider;
        this.nielsenManager = new NielsenTrackingManager(nielsenInstanceManager, nielsenDataProvider);
        this.enabled = nielsenDataProvider.trackingType() != NielsenDataProvider.NielsenTrackingType.NONE;
        this.disposable = new CompositeDisposable();

        this.state = State.INITIALIZED;
        this.currentContentType = ContentType.VIDEO;
        this.isPreRollVideo = false;
    }

    synchronized void setPreRollVideo(boolean isPreRollVideo) {
        this.isPreRollVideo = isPreRollVideo;
    }

    /**
     * DTVR sends PLAY with channel info and then content metadata right away; DCR sends only PLAY
     * and waits for play() to load content metadata. A call out of sequence is only logged, and
     * the state still becomes STARTED.
     */
    synchronized void start() {
        LOGD(TAG, "Start");

        if (enabled) {
            if (this.state != State.INITIALIZED) {
                LOGD(TAG, "Start: Calling Start Out Of Sequence [current state=" + this.state + "]");
            }

            this.state = State.STARTED;

            if (nielsenDataProvider.trackingType() == NielsenDataProvider.NielsenTrackingType.DTVR) {
                LOGD(TAG, "Start: DTVR");
                nielsenManager.sendEvent(PLAY, nielsenDataProvider.channelInfo());
                nielsenManager.sendEvent(CONTENT_METADATA, nielsenDataProvider.contentMetadata(isPreRollVideo));
            } else if (nielsenDataProvider.trackingType() == NielsenDataProvider.NielsenTrackingType.DCR) {
                LOGD(TAG, "Start: DCR");
                nielsenManager.sendEvent(PLAY, nielsenDataProvider.channelInfo());
            }
        } else {
            LOGD(TAG, "Start: Nielsen Not Enabled");
        }
    }

    synchronized void play() {
        LOGD(TAG, "Play");

        if (enabled) {
            if (this.state == State.INITIALIZED) {
                LOGD(TAG, "Play: In Initialized State");
            } else {
                //=============DTVR=================//
                if (nielsenDataProvider.trackingType() == NielsenDataProvider.NielsenTrackingType.DTVR) {
                    LOGD(TAG, "Play: DTVR");
                    // start() already sent PLAY, so it is repeated only when the state has moved
                    // on, for example when resuming from PAUSED or STOPPED.
                    if (this.state != State.STARTED) {
                        LOGD(TAG, "Play: DTVR: State is Not Started");
                        nielsenManager.sendEvent(PLAY, nielsenDataProvider.channelInfo());
                    }

                }
                //=============DCR=================//
                else if (nielsenDataProvider.trackingType() == NielsenDataProvider.NielsenTrackingType.DCR) {
                    LOGD(TAG, "Play: DCR");

                    if (this.currentContentType == ContentType.VIDEO) {
                        LOGD(TAG, "Play: DCR Content");

                        // The manager drops this when CONTENT_METADATA was the last event it
                        // forwarded, so repeated play() calls do not reload it.
                        nielsenManager.sendEvent(CONTENT_METADATA, nielsenDataProvider.contentMetadata(isPreRollVideo));

                        // When resuming from pause, or for airing providers, ticks report at once;
                        // otherwise they wait for bufferingEnd().
                        this.isBufferingEnd = this.state == State.PAUSED || nielsenDataProvider instanceof NielsenAiringDataProvider;
                        shouldSendMidRollContentMetadata.set(false);
                        startIntervalUpdate();

                    } else if (this.currentContentType == ContentType.MID_ROLL_AD) {
                        LOGD(TAG, "Play: Mid Roll Ad");

                        /* for multiple mid-roll ads */
                        if (!isMidRollAdPlaying.getAndSet(true)) {

                            /* for only first mid-roll ad */
                            if (shouldSendMidRollContentMetadata.getAndSet(false)) {
                                nielsenManager.sendEvent(CONTENT_METADATA, nielsenDataProvider.contentMetadata(isPreRollVideo));
                            }

                            // Reached once per break: the flag set above stays true until adEnd(),
                            // so later play() calls skip ad metadata and only restart a stopped timer.
                            nielsenManager.sendEvent(AD_METADATA, nielsenDataProvider.adMetadata());
                            startIntervalUpdate();
                        } else if (this.state != State.PLAYING) {
                            startIntervalUpdate();
                        }

                    } else if (this.currentContentType == ContentType.PRE_ROLL_AD) {
                        // Nothing is sent here: adStart(DecoupledAd) already loaded pre-roll
                        // metadata, and the timer has no pre-roll case.
                        LOGD(TAG, "Play: Pre Roll Ad");
                    }
                }
                // Set for every tracking type, which later lets DTVR sendId3 forward tags and DCR
                // adStart detect running content.
                this.state = State.PLAYING;
            }
        } else {
            LOGD(TAG, "Play: Nielsen Not Enabled");
        }
    }

    synchronized void pause() {
        LOGD(TAG, "Pause");
        stop(State.PAUSED);
    }

    synchronized void stop() {
        LOGD(TAG, "Stop");
        stop(State.STOPPED);
    }

    /**
     * Stores PAUSED or STOPPED so that play() can tell a resume from a fresh start. The manager
     * also skips STOP if the last event it forwarded was STOP or END.
     */
    synchronized void stop(State stopState) {
        if (enabled) {
            if (this.state == State.INITIALIZED) {
                LOGD(TAG, "Stop: In Initialized State");
            } else {
                this.state = stopState;
                nielsenManager.sendEvent(STOP);
                disposable.clear();
            }
        } else {
            LOGD(TAG, "Stop: Nielsen Not Enabled");
        }
    }

    /**
     * Marks a mid-roll for all tracking types, but only DCR acts on it now. If content is playing
     * and no break is underway, content is stopped and its timer cancelled before the ad's play()
     * loads ad metadata.
     */
    synchronized void adStart() {
        LOGD(TAG, "Ad Start");

        if (enabled) {
            if (this.state == State.INITIALIZED) {
                LOGD(TAG, "Ad Start: In Initialized State");
            } else {
                //=============DCR=================//
                currentContentType = ContentType.MID_ROLL_AD;

                if (nielsenDataProvider.trackingType() == NielsenDataProvider.NielsenTrackingType.DCR) {
                    if (this.state == State.PLAYING && !isMidRollAdPlaying.get()) {
                        LOGD(TAG, "Ad Start: Video Already Playing");
                        nielsenManager.sendEvent(STOP);
                        disposable.clear();
                    }
                }
            }
        } else {
            LOGD(TAG, "Ad Start: Nielsen Not Enabled");
        }
    }

    /**
     * Marks a pre-roll and, for DCR, sets PLAYING directly and loads content metadata followed by
     * this ad's metadata. No timer is started, so no pre-roll playhead is reported.
     */
    synchronized void adStart(DecoupledAd ad) {
        LOGD(TAG, "Decoupled Ad Start");

        if (enabled) {
            if (this.state == State.INITIALIZED) {
                LOGD(TAG, "Decoupled Ad Start: In Initialized State");
            } else {
                //=============DCR=================//
                currentContentType = ContentType.PRE_ROLL_AD;

                if (nielsenDataProvider.trackingType() == NielsenDataProvider.NielsenTrackingType.DCR) {
                    this.state = State.PLAYING;

                    nielsenManager.sendEvent(CONTENT_METADATA, nielsenDataProvider.contentMetadata(isPreRollVideo));
                    nielsenManager.sendEvent(AD_METADATA, nielsenDataProvider.adMetadata(ad));
                }
            }
        } else {
            LOGD(TAG, "Decoupled Ad Start: Nielsen Not Enabled");
        }
    }

    /**
     * Returns to content. For DCR it also stops the ad, cancels the timer and clears the break
     * flag and ad playhead, so the next break starts from position 0 with fresh ad metadata.
     */
    synchronized void adEnd() {
        LOGD(TAG, "Ad End");

        if (enabled) {
            if (this.state == State.INITIALIZED) {
                LOGD(TAG, "Ad End: In Initialized State");
            } else {
                //=============DCR=================//
                currentContentType = ContentType.VIDEO;

                if (nielsenDataProvider
                        .trackingType() == NielsenDataProvider.NielsenTrackingType.DCR) {
                    nielsenManager.sendEvent(STOP);
                    disposable.clear();
                    isMidRollAdPlaying.set(false);
                    adPlayHead = 0L;
                }
            }
        } else {
            LOGD(TAG, "Ad End: Nielsen Not Enabled");
        }
    }

    /**
     * Only toggles the flag read by timer ticks; the timer keeps running while buffering.
     */
    synchronized void bufferingStart() {
        LOGD(TAG, "Buffering Start");
        this.isBufferingEnd = false;
    }

    synchronized void bufferingEnd() {
        LOGD(TAG, "Buffering End");
        this.isBufferingEnd = true;
    }

    /**
     * Tags are forwarded only for DTVR while PLAYING; in any other case they are dropped without a
     * log.
     */
    synchronized void sendId3(String id3Tag) {
        LOGD(TAG, "Send ID3");

        if (enabled) {
            if (this.state == State.INITIALIZED) {
                LOGD(TAG, "Send ID3: In Initialized State");
            } else {
                if (nielsenDataProvider.trackingType() == NielsenDataProvider.NielsenTrackingType.DTVR
                        && this.state == State.PLAYING) {
                    LOGD(TAG, "Sending ID3");
                    nielsenManager.sendEvent(ID3, id3Tag);
                }
            }
        } else {
            LOGD(TAG, "Send ID3: Nielsen Not Enabled");
        }
    }

    /**
     * Unlike the other event methods, this runs in any state, including INITIALIZED. It puts every
     * per-session field back to its initial value, so a later start() and play() behave like a new
     * session.
     */
    synchronized void end() {
        LOGD(TAG, "End");

        if (enabled) {
            this.state = State.ENDED;
            nielsenManager.sendEvent(END);
            disposable.clear();
            shouldSendMidRollContentMetadata.set(true);
            isMidRollAdPlaying.set(false);
            isBufferingEnd = false;
            currentContentType = ContentType.VIDEO;
            adPlayHead = 0L;
        } else {
            LOGD(TAG, "End: Nielsen Not Enabled");
        }
    }

    synchronized void updateAdPlayHeadPosition(Long adPlayHeadPosition) {
        LOGD(TAG, "Update Nielsen SDK Position AD [position=" + adPlayHeadPosition + "]");

        // Only positive positions ahead of the current value are sent. For example, with
        // adPlayHead 5 a value of 3 is ignored, and a value of 7 is sent and stored, so the next
        // tick sends 8.
        if (enabled && adPlayHeadPosition > 0L && adPlayHeadPosition > adPlayHead) {
            nielsenManager.sendEvent(AD_PLAY_HEAD, adPlayHeadPosition);
            adPlayHead = adPlayHeadPosition;
        }
    }

    /**
     * Replaces any running timer with one that fires every second and is observed on the Android
     * main thread. Content ticks send the provider's position only when it is above 0. Mid-roll
     * ticks add one to adPlayHead and send it, so from 0 they send 1, 2, 3. Pre-roll ticks send
     * nothing.
     */
    private void startIntervalUpdate() {
        LOGD(TAG, "Start Interval Update");

        disposable.clear();
        disposable.add(Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long tick) {
                        if (enabled && isBufferingEnd) {

                            switch (currentContentType) {
                                case VIDEO:
                                    long currentPosition = nielsenDataProvider.currentPosition();
                                    LOGD(TAG, "Content Update Nielsen SDK Position [position=" + currentPosition + "]");
                                    if (currentPosition > 0L) {
                                        nielsenManager.sendEvent(CONTENT_PLAY_HEAD, currentPosition);
                                    }
                                    break;
                                case MID_ROLL_AD:
                                    adPlayHead++;
                                    LOGD(TAG, "AD Update Nielsen SDK Position [position=" + adPlayHead + "]");
                                    nielsenManager.sendEvent(AD_PLAY_HEAD, adPlayHead);
                                    break;
                            }
                        }
                    }
                }));
    }

    private enum State {
        INITIALIZED,
        STARTED,
        PLAYING,
        PAUSED,
        STOPPED,
        ENDED
    }

    private enum ContentType {
        VIDEO,
        PRE_ROLL_AD,
        MID_ROLL_AD,
    }
}
