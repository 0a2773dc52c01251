/*
 * Drives the loading view through one LiveData that several event streams write to, so whichever
 * handler runs last decides visibility. Connection-caused buffering, excessive discontinuity
 * buffering and playback errors while not playing show it. Any playback change hides it, and idle
 * shows it only when configured to. While the player waits for user interaction, buffering and
 * idle cannot show it. observe must run to read the idle setting and bind the LiveData to the
 * view.
 */
package com.fentatia.player.delegates;

import android.annotation.SuppressLint;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.fentatia.player.PlayerEvents;
import com.fentatia.player.PlayerView;
import com.fentatia.player.VideoPlayer;
import com.fentatia.player.config.PlayerViewParameters;
import com.fentatia.player.delegates.buffer.BufferEvent;
import com.fentatia.player.delegates.livedata.IsVisibleViewObserver;

/**
 * Delegate in charge of showing and hiding the loading indicator, combining different events that
 * should control its visibility in a predictable manner.
 */
public class LoadingIndicatorDelegate implements ControllerDelegate {

    private final IsVisibleViewObserver isVisibleViewObserver;
    private final VideoPlayer videoPlayer;
    /**
     * Read from the parameters in observe, so it stays false until then.
     */
    boolean showWhenPlayerIsIdle;
    /**
     * While true, buffering and idle events cannot show the indicator.
     */
    boolean waitingForUserInteraction;
    MutableLiveData<Boolean> visibilityLiveData = new MutableLiveData<>();

    @SuppressLint("CheckResult")
    public LoadingIndicatorDelegate(IsVisibleViewObserver isVisibleViewObserver,
                                    VideoPlayer videoPlayer,
                                    PlayerEvents events) {
        this.isVisibleViewObserver = isVisibleViewObserver;
        this.videoPlayer = videoPlayer;
        events.onPlaybackIdle().subscribe(this::onPlaybackIdle);
        // Only buffer events that report themselves as connection-induced reach the handler.
        events.onPlayerBuffering().filter(BufferEvent::isConnectionInduced).subscribe(
                bufferEvent -> onPlayerBuffering());
        events.onExcessiveDiscontinuityBuffering().subscribe(integer -> onPlayerBuffering());
        events.onPlaybackChanged().subscribe(this::onPlaybackChanged);
        events.onPlaybackException().subscribe(this::onPlaybackException);
        events.onWaitingForUserInteraction().subscribe(this::onWaitingForUserInteraction);
    }

    public void onPlayerBuffering() {
        if (!waitingForUserInteraction) visibilityLiveData.setValue(true);
    }

    /**
     * The play-when-ready value is ignored; any change hides the indicator.
     */
    public void onPlaybackChanged(boolean playWhenReady) {
        visibilityLiveData.setValue(false);
    }

    /**
     * The event payload is unused; the outcome depends only on the idle setting and the
     * interaction flag.
     */
    public void onPlaybackIdle(Object event) {
        if (showWhenPlayerIsIdle && !waitingForUserInteraction) visibilityLiveData.setValue(true);
        else visibilityLiveData.setValue(false);
    }

    public void onPlaybackException(Object event) {
        // Shown only when the player is not playing, so a failure during playback leaves
        // visibility unchanged.
        if (!videoPlayer.isPlaying()) visibilityLiveData.setValue(true);
    }

    public void onWaitingForUserInteraction(boolean waitingForUserInteraction) {
        this.waitingForUserInteraction = waitingForUserInteraction;
        // When waiting ends, visibility follows the player's current buffering state rather than
        // staying hidden.
        if (waitingForUserInteraction) visibilityLiveData.setValue(false);
        else visibilityLiveData.setValue(videoPlayer.isBuffering());
    }

    @Override public void observe(LifecycleOwner lifecycleOwner, PlayerView playerView,
                                  PlayerViewParameters playerParameters) {
        // Must be read here before any idle event should show the indicator.
        showWhenPlayerIsIdle = playerParameters.getShouldShowLoadingViewWhenPlayerIsIdle();
        isVisibleViewObserver.observe(lifecycleOwner, visibilityLiveData, playerView.getLoadingView());
    }
}
