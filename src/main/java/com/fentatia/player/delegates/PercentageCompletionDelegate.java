/*
 * Reports percentage-watched milestones for media known not to be live. A sorted set of thresholds
 * always includes 100; each time update converts the time into a whole percent of maxTime and
 * emits the highest threshold not above it. Nothing is emitted until maxTime is positive and the
 * live state is known, and new media resets that state to unknown. Playback end is reported as a
 * time update at maxTime.
 */
package com.fentatia.player.delegates;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.fentatia.player.PlayerEvents;
import com.fentatia.player.PlayerView;
import com.fentatia.player.config.PlayerViewParameters;

import java.util.List;
import java.util.TreeSet;

public class PercentageCompletionDelegate implements ControllerDelegate {
    private final TreeSet<Integer> percentageSet;
    private final PlayerEvents events;
    /**
     * Boxed so null can mean the live state is not yet known.
     */
    Boolean isLive;
    long maxTime;

    @SuppressLint("CheckResult")
    public PercentageCompletionDelegate(PlayerEvents events) {
        percentageSet = new TreeSet<>();
        this.events = events;
        percentageSet.add(100);
        events.onLiveMedia().subscribe(this::onLiveMedia);
        events.onPlayListType().subscribe(type -> onLiveMedia(type.isLive()));
        events.onNewMedia().subscribe(this::onNewMedia);
        events.onTimeChanged().subscribe(this::onTimeChanged);
        events.onMaxTimeChanged().subscribe(this::setMaxTime);
        // Treating the end as time maxTime yields 100 percent.
        events.onPlaybackEnded().subscribe(aVoid -> onTimeChanged(maxTime));
    }

    private void onNewMedia(Uri uri) {
        isLive = null;
    }

    private void onTimeChanged(long currentTime) {
        // With maxTime 200000, thresholds {25, 50, 100} and time 50000, the percent is 25, so 25
        // is emitted; at time 10000 it is 5, below the first threshold, so nothing is sent.
        if (maxTime > 0 && currentTime >= 0 && isLive != null && !isLive) {
            int percentageComplete = calculatePercentageCompletion(currentTime);
            if (percentageComplete >= percentageSet.first()) {
                // The same threshold is emitted again on every later update until the next one is
                // reached.
                int floor = percentageSet.floor(percentageComplete);
                percentageComplete(floor);
            }
        }
    }

    private void percentageComplete(int floor) {
        events.percentageComplete(floor);
    }

    /**
     * Unlike onTimeChanged, this ignores the live state and needs only a positive maxTime.
     */
    void notifyComplete() {
        if (maxTime > 0) {
            percentageComplete(100);
        }
    }

    void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * The int cast truncates, so 99.9 becomes 99; times past maxTime give more than 100, and floor
     * still maps them to 100.
     */
    private Integer calculatePercentageCompletion(Long currentPlayTime) {
        return (int) (((double) currentPlayTime / (double) maxTime) * 100);
    }

    private void onLiveMedia(boolean isLive) {
        this.isLive = isLive;
    }

    @Override
    public void observe(LifecycleOwner lifecycleOwner, PlayerView playerView, PlayerViewParameters playerParameters) {
        setPercentageCompletionList(playerParameters.getPercentageCompletionNotificationList());
    }

    /**
     * Clearing and re-adding 100 keeps that threshold; a null list leaves only 100, and repeated
     * values collapse in the set.
     */
    void setPercentageCompletionList(List<Integer> percentageWatchedList) {
        percentageSet.clear();
        percentageSet.add(100);
        if (percentageWatchedList == null) {
            return;
        }
        percentageSet.addAll(percentageWatchedList);
    }
}
