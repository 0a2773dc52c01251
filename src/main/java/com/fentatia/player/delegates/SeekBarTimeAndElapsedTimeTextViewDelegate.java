/*
 * Formats the elapsed-time text from playback, trick-play and seek-bar times into one LiveData
 * bound to the view in observe. Playback and pre-seek times are held back while the seek bar is
 * touched or trick play is active, and while a seek that began during an ad is still inside an ad,
 * so the scrub position stays on screen. Seek-bar and trick-play times are always shown. Every
 * time has the start offset subtracted before formatting.
 */
package com.fentatia.player.delegates;

import android.annotation.SuppressLint;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.fentatia.player.PlayerEvents;
import com.fentatia.player.PlayerView;
import com.fentatia.player.VideoPlayer;
import com.fentatia.player.config.PlayerViewParameters;
import com.fentatia.player.delegates.livedata.SetTextViewObserver;
import com.fentatia.player.util.TimeUtils;

import io.reactivex.Observable;

/**
 * Displays the time elapsed, and seek hover helper time since they are interdependent.
 */
public class SeekBarTimeAndElapsedTimeTextViewDelegate implements ControllerDelegate {

    MutableLiveData<String> textLiveData = new MutableLiveData<>();
    long startTimeOffset;
    /**
     * seekingDuringAd records whether an ad was playing at the last touch or trick-play change.
     */
    boolean shouldRemoveLeadingZero, seekingDuringAd, seekBarTouched;
    private final SetTextViewObserver setTextViewObserver;
    private final VideoPlayer videoPlayer;

    @SuppressLint("CheckResult")
    public SeekBarTimeAndElapsedTimeTextViewDelegate(SetTextViewObserver setTextViewObserver,
                                                     VideoPlayer videoPlayer,
                                                     PlayerEvents events) {
        this.setTextViewObserver = setTextViewObserver;
        this.videoPlayer = videoPlayer;
        events.onTimeChanged().subscribe(this::onTimeChanged);
        events.onTrickPlayTimeChanged().subscribe(this::onTrickPlayTimeChanged);
        events.onSeekBarTimeChanged().subscribe(this::timeChangedFromSeekBar);
        // Touch and trick-play activity share one flag, so the most recent event from either
        // stream sets it.
        Observable.merge(events.onSeekBarTouched(), events.onTrickPlayActive())
                  .subscribe(this::seekBarTouched);
        events.onStartTimeOffsetMs().subscribe(this::setStartTimeOffset);
        // Pre-seek times pass through the same gating as playback times.
        events.onPreSeek().subscribe(this::onTimeChanged);
        events.onSeekBarPositionCancelled().subscribe(aVoid -> onSeekBarPositionCancelled());
    }

    /**
     * Clearing the flag lets playback times show again even if an ad is still playing.
     */
    void onSeekBarPositionCancelled() {
        seekingDuringAd = false;
    }

    /**
     * Once the ad is over the flag is cleared, so later updates no longer consult the ad state.
     */
    void onTimeChanged(long currentTime) {
        if (!seekBarTouched) {
            if (!(seekingDuringAd && videoPlayer.isPlayingAd())) {
                seekingDuringAd = false;
                setTime(currentTime);
            }
        }
    }

    private void onTrickPlayTimeChanged(long currentTime) {
        setTime(currentTime);
    }

    /**
     * Seek-bar times skip the touch and ad gating so the scrub position is always displayed.
     */
    void timeChangedFromSeekBar(long millis) {
        setTime(millis);
    }

    void seekBarTouched(boolean touched) {
        this.seekBarTouched = touched;

        // Sampled on release as well as on touch.
        this.seekingDuringAd = videoPlayer.isPlayingAd();
    }

    void setStartTimeOffset(long time) {
        this.startTimeOffset = time;
    }

    void setTime(long time) {
        // With time 65000 and offset 5000 the text shows 60000 ms; a negative result becomes 0
        // only during pre-tune and is otherwise formatted as is.
        long playerTimeWithOffsetApplied = time - startTimeOffset;
        if (playerTimeWithOffsetApplied < 0 && videoPlayer.isInPreTune()) {
            playerTimeWithOffsetApplied = 0L;
        }
        textLiveData.setValue(TimeUtils.getTimeStringFromMilliseconds(playerTimeWithOffsetApplied, shouldRemoveLeadingZero));
    }

    @Override public void observe(LifecycleOwner lifecycleOwner, PlayerView playerView,
                                  PlayerViewParameters playerParameters) {
        // Read here, so times formatted before observe runs use the default false.
        shouldRemoveLeadingZero = playerParameters.getShouldRemoveLeadingZeroFromTime();
        setTextViewObserver.observe(lifecycleOwner, textLiveData,
                                    playerView.getTimeElapsedTextView());
    }

}
