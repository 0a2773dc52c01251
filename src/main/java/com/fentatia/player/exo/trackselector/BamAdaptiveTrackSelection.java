/*
 * Chooses which format of a track group to download, adding slow-download handling and buffer
 * truncation to the library's adaptive selection. The first updateSelectedTrack picks by peak
 * bitrate against allocated bandwidth. Later calls feed the queue to the shared
 * ChunkDownloadMonitor, then either switch down by the current download rate or step up at most
 * one index by the historical rate. A slow-download event can force a down switch between updates,
 * which cancels the loading chunk and drops the last queued one. After an up switch,
 * evaluateQueueSize discards chunks that can be reloaded at the new quality in time.
 */
package com.fentatia.player.exo.trackselector;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.source.chunk.MediaChunk;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import com.fentatia.player.PlayerEvents;
import com.fentatia.player.exo.bandwidthmeter.ChunkDownloadMonitor;
import com.fentatia.player.exo.bandwidthmeter.MediaChunkWrapper;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Custom adaptive track selection class. It uses {@link ChunkDownloadMonitor} to decide
 * whether to switch up or down video tracks for streaming scenarios.
 */
public class BamAdaptiveTrackSelection extends AdaptiveTrackSelection implements MediaSourceEventListener {
    /**
     * Together with bitrateHistoryDurationMs, passed unchanged to calculateHistoricalBitrate, both
     * for up switches and for the truncation that follows one.
     */
    private final long minDurationForQualityIncreaseMs;
    private final long bitrateHistoryDurationMs;
    /**
     * Stored in ms and converted to microseconds when compared; buffered playout below it is never
     * discarded, and a truncation point must start at least this far ahead.
     */
    private final long minDurationToRetainAfterDiscardMs;
    private final long minTimeBetweenBufferReevaluationMs;
    private final Clock clock;
    private final PlayerEvents events;
    /**
     * The factory passes the same monitor to each selection it creates; it also holds the playback
     * speed used for playout conversions.
     */
    private final ChunkDownloadMonitor chunkDownloadMonitor;
    private final BandwidthProvider bandwidthProvider;

    /**
     * False only between an up switch and the next queue evaluation that reaches the truncation
     * step; it starts true, so nothing is truncated before the first up switch.
     */
    private boolean queueSizeAdjustedForSwitchingUp = true;
    /**
     * Only REQUESTED changes behaviour: shouldCancelChunkLoad returns true, and the next queue
     * evaluation drops one chunk.
     */
    private InterruptState interruptState = InterruptState.FINISHED;
    /**
     * Set false by a forced down switch so that the next updateSelectedTrack returns early instead
     * of re-evaluating and possibly undoing that switch.
     */
    private boolean slowDownloadEventConsumed = true;
    /**
     * Index into this selection's formats, which the base class orders from highest to lowest
     * bitrate, so a lower index means higher quality.
     */
    private int selectedIndex;
    /**
     * Stays UNKNOWN until the first updateSelectedTrack, which uses it to detect the initial
     * selection.
     */
    private int reason;
    /**
     * TIME_UNSET means no evaluation has run since enable, which forces the next evaluateQueueSize
     * to run.
     */
    private long lastBufferEvaluationMs;
    private MediaChunkWrapper lastBufferEvaluationMediaChunk;
    final CompositeDisposable disposables = new CompositeDisposable();

    BamAdaptiveTrackSelection(
            TrackGroup group,
            int[] tracks,
            BandwidthProvider bandwidthProvider,
            long minDurationForQualityIncreaseMs,
            long bitrateHistoryDurationMs,
            int minDurationToRetainAfterDiscardMs,
            long minTimeBetweenBufferReevaluationMs,
            Clock clock,
            PlayerEvents events,
            ChunkDownloadMonitor chunkDownloadMonitor) {
        // The base class gets the raw meter, while the initial selection here uses the scaled and
        // interpolated value from BandwidthProvider.
        super(group, tracks, bandwidthProvider.bandwidthMeter);
        this.bandwidthProvider = bandwidthProvider;
        this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
        this.bitrateHistoryDurationMs = bitrateHistoryDurationMs;
        this.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs;
        this.minTimeBetweenBufferReevaluationMs = minTimeBetweenBufferReevaluationMs;
        this.clock = clock;
        this.events = events;
        this.chunkDownloadMonitor = chunkDownloadMonitor;
        this.reason = C.SELECTION_REASON_UNKNOWN;
        this.lastBufferEvaluationMs = C.TIME_UNSET;
    }

    /**
     * Handles slow-download events outside the update cycle. selectedIndex is overwritten even
     * when it is unchanged. Only a real change cancels the current download, requests the
     * interrupt and marks the event as unconsumed.
     */
    private void onSlowDownload(boolean isSlow) {
        if (isSlow) {
            if (chunkDownloadMonitor.shouldSwitchDown()) {
                int previousSelectedIndex = this.selectedIndex;
                long realTimeElapsed = clock.elapsedRealtime();
                int ideal = determineIdealSelectedIndexForDownSwitch(realTimeElapsed);
                this.selectedIndex = ideal;

                if (ideal != previousSelectedIndex) {
                    Timber.d("interrupt state requested");
                    interruptState = InterruptState.REQUESTED;
                    chunkDownloadMonitor.cancelDownload();
                    slowDownloadEventConsumed = false;

                    reason = C.SELECTION_REASON_ADAPTIVE;
                }
            }
        }
    }


    @Override
    public void enable() {
        super.enable();
        // Resetting the evaluation time and the last chunk makes the first queue evaluation after
        // enabling run unthrottled.
        lastBufferEvaluationMs = C.TIME_UNSET;
        lastBufferEvaluationMediaChunk = null;
        // Event subscriptions start only once the player reports that it is attached. Each true
        // attach value calls observeEvents, and every subscription goes into disposables so that
        // disable can drop them.
        disposables.add(events.onAttached()
                .filter(attached -> attached)
                .subscribe(attached -> observeEvents(),
                        error -> Timber.e(error))
        );
    }

    private void observeEvents() {
        // A cancelled chunk load ends the interrupt cycle by setting FINISHED, whatever state it
        // was in.
        disposables.addAll(events.onSlowDownload()
                        .subscribe(this::onSlowDownload, error -> Timber.e(error)),
                events.getMediaSourceEvents()
                        .onCanceledLoadingTrack()
                        .subscribe(trackEvent -> interruptState = InterruptState.FINISHED, error -> Timber.e(error))
        );
    }

    @Override
    public void disable() {
        super.disable();
        lastBufferEvaluationMediaChunk = null;
        // clear disposes every subscription but leaves the container usable, so a later enable can
        // subscribe again.
        disposables.clear();
    }

    @Override
    public void onPlaybackSpeed(float playbackSpeed) {
        // Speed is kept in the monitor, and evaluateQueueSizeInternal reads it back from there to
        // turn media time into playout time.
        chunkDownloadMonitor.setPlaybackSpeed(playbackSpeed);
    }

    @Override
    public void updateSelectedTrack(
            long playbackPositionUs,
            long bufferedDurationUs,
            long availableDurationUs,
            List<? extends MediaChunk> queue,
            MediaChunkIterator[] mediaChunkIterators) {
        long nowMs = clock.elapsedRealtime();

        // Initial selection compares the allocated bandwidth against peak bitrates.
        if (reason == C.SELECTION_REASON_UNKNOWN) {
            reason = C.SELECTION_REASON_INITIAL;
            selectedIndex =
                    determineIdealSelectedIndex(bandwidthProvider.getAllocatedBandwidth(), nowMs, FormatBitrateType.PEAK);
            // Returning here means the first call never consults the monitor and never logs a
            // switch.
            return;
        }

        int currentSelectedIndex = this.selectedIndex;
        List<MediaChunkWrapper> wrappedQueue = getMediaChunkWrappers(queue);
        // The monitor receives the queue before the skip check below, so it sees every update,
        // even one whose selection is skipped.
        chunkDownloadMonitor.addMediaChunkInfo(wrappedQueue);

        // Skip one update after a down switch triggered by a slow download event
        if (!slowDownloadEventConsumed) {
            slowDownloadEventConsumed = true;
            return;
        }

        // This down check uses the two-argument shouldSwitchDown with position and available
        // duration, unlike the slow-download path.
        if (chunkDownloadMonitor.shouldSwitchDown(playbackPositionUs, availableDurationUs)) {

            int downSwitchIndex = determineIdealSelectedIndexForDownSwitch(nowMs);
            this.selectedIndex = downSwitchIndex;
            // An unchanged index returns without notifying the monitor or changing reason.
            if (downSwitchIndex == currentSelectedIndex) { return; }

            switchWithReason("switching down %s");
        }
        // Try switching up.
        else {
            maybeSwitchUp(nowMs, currentSelectedIndex);
        }
    }

    /**
     * Wraps each chunk in order, so indexes match the original queue; an empty queue gives an
     * empty list.
     */
    private List<MediaChunkWrapper> getMediaChunkWrappers(List<? extends MediaChunk> queue) {
        List<MediaChunkWrapper> wrappedQueue = new ArrayList<>(queue.size());
        for (MediaChunk chunk : queue) {
            wrappedQueue.add(new MediaChunkWrapper(chunk));
        }
        return wrappedQueue;
    }

    /**
     * Up switches compare the historical bitrate with average format bitrates, while down and
     * initial choices use peak bitrates. A historical bitrate of zero means no decision, and
     * selectedIndex is left as it is.
     */
    private void maybeSwitchUp(long nowMs, int currentSelectedIndex) {
        long effectiveBitrate =
                chunkDownloadMonitor.calculateHistoricalBitrate(minDurationForQualityIncreaseMs, bitrateHistoryDurationMs);
        if (effectiveBitrate == 0) return;

        selectedIndex =
                determineIdealSelectedIndex(effectiveBitrate, nowMs, FormatBitrateType.AVERAGE);


        // No switch up needed if its the current index
        if (this.selectedIndex == currentSelectedIndex) { return; }

        // Throttle up switches to just 1 index higher in 1 switch
        this.selectedIndex = limitUpSwitchStep(currentSelectedIndex);

        // Arms the one-time buffer truncation in evaluateQueueSizeInternal for the newly selected
        // format.
        queueSizeAdjustedForSwitchingUp = false;

        switchWithReason("switching up %s");
    }

    /**
     * Lower indexes are higher bitrates, so current minus one is one step up. Example: current 3
     * with ideal 0 gives max(0, 2) = 2; current 3 with ideal 2 gives 2; current 0 gives the ideal.
     * An ideal above current (lower quality) is returned unchanged.
     */
    private int limitUpSwitchStep(int currentSelectedIndex) {
        return Math.max(selectedIndex, Math.max(currentSelectedIndex - 1, 0));
    }

    private void switchWithReason(String logEntry) {
        Timber.d(logEntry, getFormat(selectedIndex));
        // The monitor is told after each switch that updateSelectedTrack actually makes.
        chunkDownloadMonitor.switchHappened();
        reason = C.SELECTION_REASON_ADAPTIVE;
    }


    /**
     * Down switches use the rate of downloads still in progress, fall back to the monitor's
     * average when that rate is zero, and compare it with peak bitrates.
     */
    private Integer determineIdealSelectedIndexForDownSwitch(long nowMs) {
        long effectiveBitrate = chunkDownloadMonitor.getDownloadingBitrate();

        // If can't calculate downloading bitrate (all downloads finished), use the estimated average for bitrate
        if (effectiveBitrate == 0) {
            effectiveBitrate = chunkDownloadMonitor.getAvgBitrate().get();
        }
        return determineIdealSelectedIndex(effectiveBitrate, nowMs, FormatBitrateType.PEAK);
    }

    /**
     * Returns the first non-excluded index whose format can be selected with the given effective
     * bitrate, or else the last non-excluded index.
     *
     * @param effectiveBitrate The bitrate to compare.
     * @param nowMs            Time used to skip excluded tracks, or {@link Long#MIN_VALUE} for no exclusions
     */
    private Integer determineIdealSelectedIndex(
            long effectiveBitrate, long nowMs, FormatBitrateType formatBitrateType) {
        // If every track is excluded the loop never assigns this, so index 0 is returned.
        int lowestBitrateNonBlacklistedIndex = 0;
        // Scans from highest to lowest bitrate, so the first fit is the best affordable format.
        // Example: peaks of 6, 3 and 1 Mbps with 2 Mbps available: indexes 0 and 1 fail and 2 is
        // returned; with 0.5 Mbps all fail and 2, the last index seen, is returned.
        for (int i = 0; i < length; i++) {
            if (nowMs != Long.MIN_VALUE && isTrackExcluded(i, nowMs)) continue;
            Format format = getFormat(i);

            int formatBitrate = getFormatBitrate(formatBitrateType, format);

            // canSelectFormat is the inherited check of whether this bitrate fits within the
            // effective bitrate.
            if (canSelectFormat(format, formatBitrate, effectiveBitrate)) {
                return i;
            } else {
                lowestBitrateNonBlacklistedIndex = i;
            }
        }
        return lowestBitrateNonBlacklistedIndex;
    }

    private int getFormatBitrate(
            FormatBitrateType formatBitrateType, Format format) {
        // Average is the default and PEAK replaces it; either falls back to Format.bitrate when
        // the specific value is NO_VALUE.
        int formatBitrate = getAverageBitrateMaybe(format);
        if (FormatBitrateType.PEAK.equals(formatBitrateType)) {
            formatBitrate = getPeakBitrateMaybe(format);
        }
        return formatBitrate;
    }

    private int getAverageBitrateMaybe(Format format) {
        return format.averageBitrate == Format.NO_VALUE ? format.bitrate : format.averageBitrate;
    }

    private int getPeakBitrateMaybe(Format format) {
        return format.peakBitrate == Format.NO_VALUE ? format.bitrate : format.peakBitrate;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return reason;
    }

    @Override
    public Object getSelectionData() {
        return null;
    }

    @Override
    public int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) {
        // Converts the library queue into wrappers so the internal logic works on
        // MediaChunkWrapper lists.
        return evaluateQueueSizeInternal(playbackPositionUs, getMediaChunkWrappers(queue));
    }

    @Override
    public boolean shouldCancelChunkLoad(
            long playbackPositionUs, Chunk loadingChunk, List<? extends MediaChunk> queue) {
        // True only while REQUESTED; once evaluateQueueSize moves the state to TRIGGERED, this
        // returns false until the next forced down switch.
        boolean shouldCancel = InterruptState.REQUESTED == interruptState;
        if (shouldCancel) {
            Timber.d("interrupt state triggered shouldCancelChunkLoad");
        }
        return shouldCancel;
    }

    /**
     * Returns the number of chunks that should be retained in the queue.
     *
     * @param playbackPositionUs The current playback position in microseconds.
     * @param queue              The queue of buffered {@link MediaChunk}s.
     * @return The number of chunks to retain in the queue.
     */
    int evaluateQueueSizeInternal(long playbackPositionUs, List<MediaChunkWrapper> queue) {

        // if interruptState requested, drop the last unfinished media chunk
        if (InterruptState.REQUESTED == interruptState) {
            // Moving to TRIGGERED makes this drop happen once per interrupt. Example: a queue of 5
            // returns 4, discarding the last chunk; an empty queue returns 0.
            interruptState = InterruptState.TRIGGERED;
            int queueSize = Math.max(queue.size() - 1, 0);
            Timber.d("interrupt state triggered queueSize %d", queueSize);
            return queueSize;
        }

        long nowMs = clock.elapsedRealtime();
        int size = queue.size();

        // Don't trigger evaluate queue size logic if its within wait window and buffer last updated recently
        if (!shouldEvaluateQueueSizeInternal(nowMs, queue)) {
            return size;
        }
        // Recording happens before the empty and duration checks, so those outcomes still count as
        // an evaluation for throttling.
        lastBufferEvaluationMs = nowMs;
        lastBufferEvaluationMediaChunk = queue.isEmpty() ? null : Iterables.getLast(queue);

        if (queue.isEmpty()) {
            return 0;
        }

        // Make sure there's enough buffered duration - anything below minDurationToRetainAfterDiscardMs won't be discarded
        long mediaBufferedDuration =
                queue.get(size - 1).startTimeUs() - playbackPositionUs;
        // Buffered time is measured to the start of the last chunk and scaled by speed. Example:
        // the last chunk starts at 20 s, the position is 12 s and the speed is 2, so 8 s of media
        // is 4 s of playout.
        long bufferedDurationUs = Util.getPlayoutDurationForMediaDuration(
                mediaBufferedDuration, chunkDownloadMonitor.getPlaybackSpeed());
        long minDurationToRetainAfterDiscardUs = Util.msToUs(minDurationToRetainAfterDiscardMs);
        if (bufferedDurationUs < minDurationToRetainAfterDiscardUs) {
            Timber.d(
                    "evaluateQueueSize playout buffered duration less than minDurationToRetainAfterDiscardMs %s %s",
                    bufferedDurationUs, minDurationToRetainAfterDiscardUs);
            // Returning here leaves queueSizeAdjustedForSwitchingUp false, so truncation is
            // retried at the next evaluation.
            return size;
        }

        // Try truncating chunk buffer if an up switch happened prior to this call
        if (!queueSizeAdjustedForSwitchingUp) {
            // Cleared before the bitrate check, so a historical bitrate of zero abandons
            // truncation for this up switch.
            queueSizeAdjustedForSwitchingUp = true;

            long effectiveBitrate =
                    chunkDownloadMonitor.calculateHistoricalBitrate(minDurationForQualityIncreaseMs, bitrateHistoryDurationMs);
            Timber.d("evaluateQueueSize effectiveBitrate %s", effectiveBitrate);

            if (effectiveBitrate == 0) {
                return size;
            }

            // Uses the peak bitrate of the format that is selected now.
            int selectedFormatBitrate = getPeakBitrateMaybe(getFormat(selectedIndex));
            float playbackSpeed = chunkDownloadMonitor.getPlaybackSpeed();

            // Returns the first chunk whose time before playback, at the historical rate, covers
            // the bits the chunk needs at the selected peak rate, and which starts at least the
            // minimum retain time ahead. Example: 4 Mbps historical, 5 Mbps peak, 4 s chunks at
            // speed 1 and a 2 s minimum: a chunk 6 s ahead gives 24 ≥ 20 and the queue is cut
            // there, while one 4 s ahead gives 16 < 20 and is kept.
            for (int i = 0; i < size; i++) {
                MediaChunkWrapper chunk = queue.get(i);
                long mediaTimeUntilChunk = chunk.startTimeUs() - playbackPositionUs;
                long playoutTimeUntilChunk =
                        Util.getPlayoutDurationForMediaDuration(mediaTimeUntilChunk, playbackSpeed);

                long chunkPlayoutDuration = Util.getPlayoutDurationForMediaDuration(
                        chunk.durationUs(), playbackSpeed);

                // Discard from the first chunk that can be reloaded at the selected bitrate in time
                if (playoutTimeUntilChunk * effectiveBitrate >= chunkPlayoutDuration * selectedFormatBitrate
                        && playoutTimeUntilChunk >= minDurationToRetainAfterDiscardUs) {
                    return i;
                }
            }
        }

        // Keeps the whole queue when no up switch is pending or no chunk qualifies.
        return size;
    }

    /**
     * Returns whether the queue size should be evaluated: initially, once at least
     * {@link #minTimeBetweenBufferReevaluationMs} has passed, or when the last chunk has changed.
     */
    private boolean shouldEvaluateQueueSizeInternal(
            long nowMs, List<? extends MediaChunkWrapper> queue) {
        // With an empty queue inside the window this returns false, and the caller returns size 0
        // without recording an evaluation.
        if (lastBufferEvaluationMs == C.TIME_UNSET) {
            // Don't suppress initial evaluation.
            return true;
        } else if (nowMs - lastBufferEvaluationMs >= minTimeBetweenBufferReevaluationMs) {
            // Allow evaluation if the last evaluation was sufficiently long ago.
            return true;
        } else {
            // Allow evaluation if the last chunk has changed.
            return !queue.isEmpty() && !Iterables.getLast(queue).equals(lastBufferEvaluationMediaChunk);
        }
    }

    /**
     * Provides allocated bandwidth from BandwidthMeter, and allocated bandwidth calculated from any
     * defined {@link AdaptiveTrackSelection.AdaptationCheckpoint}s.
     */
    static class BandwidthProvider {
        /**
         * Package-visible so the selection's constructor can hand it to the superclass.
         */
        final BandwidthMeter bandwidthMeter;
        private final float bandwidthFraction;
        private final ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint> adaptationCheckpoints;

        public BandwidthProvider(
                BandwidthMeter bandwidthMeter,
                float bandwidthFraction,
                ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint> adaptationCheckpoints) {
            this.bandwidthMeter = bandwidthMeter;
            this.bandwidthFraction = bandwidthFraction;
            this.adaptationCheckpoints = adaptationCheckpoints;
        }

        long getAllocatedBandwidth() {
            // The meter estimate is scaled by the configured fraction, and the cast truncates
            // toward zero.
            long totalBandwidth = (long) (bandwidthMeter.getBitrateEstimate() * bandwidthFraction);
            if (adaptationCheckpoints.isEmpty()) {
                return totalBandwidth;
            }
            // Finds the first checkpoint from index 1 whose total is not below the scaled total,
            // stopping at the last one, then interpolates linearly from its predecessor, extending
            // the line outside the range. A non-empty list is read at indexes 0 and 1. Example:
            // checkpoints (0,0), (1000,800), (3000,2000) and a total of 2000: the loop stops at
            // index 2, the fraction is 1000/2000 = 0.5, and the result is 800 + 600 = 1400.
            int nextCheckpointIndex = 1;
            while (nextCheckpointIndex < adaptationCheckpoints.size() - 1
                    && adaptationCheckpoints.get(nextCheckpointIndex).totalBandwidth < totalBandwidth) {
                nextCheckpointIndex++;
            }
            AdaptiveTrackSelection.AdaptationCheckpoint previous = adaptationCheckpoints.get(nextCheckpointIndex - 1);
            AdaptiveTrackSelection.AdaptationCheckpoint next = adaptationCheckpoints.get(nextCheckpointIndex);
            float fractionBetweenCheckpoints =
                    (float) (totalBandwidth - previous.totalBandwidth)
                            / (next.totalBandwidth - previous.totalBandwidth);
            return previous.allocatedBandwidth
                    + (long) (fractionBetweenCheckpoints * (next.allocatedBandwidth - previous.allocatedBandwidth));
        }
    }

    /**
     * Plugs this selection into the library factory, whose createTrackSelections calls
     * createAdaptiveTrackSelection. Every selection built here gets the same events and monitor,
     * Clock.DEFAULT and these settings.
     */
    public static class BamFactory extends Factory {

        private final int minDurationForQualityIncreaseMs;
        private final int minDurationToRetainAfterDiscardMs;
        private final int bitrateHistoryDurationMs;
        private final float bandwidthFraction;
        private final long minTimeBetweenBufferReevaluationMs;
        private final Clock clock;
        private final PlayerEvents events;
        private final ChunkDownloadMonitor chunkDownloadMonitor;

        public BamFactory(PlayerEvents events, ChunkDownloadMonitor chunkDownloadMonitor,
                          int minDurationForQualityIncreaseMs,
                          int minDurationToRetainAfterDiscardMs,
                          int bitrateHistoryDurationMs,
                          float bandwidthFraction,
                          long minTimeBetweenBufferReevaluationMs) {
            super();
            this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
            this.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs;
            this.bitrateHistoryDurationMs = bitrateHistoryDurationMs;
            this.bandwidthFraction = bandwidthFraction;
            this.minTimeBetweenBufferReevaluationMs = minTimeBetweenBufferReevaluationMs;
            this.clock = Clock.DEFAULT;
            this.events = events;
            this.chunkDownloadMonitor = chunkDownloadMonitor;
        }

        @Override
        protected BamAdaptiveTrackSelection createAdaptiveTrackSelection(
                TrackGroup group,
                int[] tracks,
                int type,
                BandwidthMeter bandwidthMeter,
                ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint> adaptationCheckpoints) {
            // Each selection gets its own BandwidthProvider, built from the given meter and
            // checkpoints and the factory's fraction.
            return new BamAdaptiveTrackSelection(
                    group,
                    tracks,
                    new BandwidthProvider(bandwidthMeter, bandwidthFraction, ImmutableList.copyOf(adaptationCheckpoints)),
                    minDurationForQualityIncreaseMs,
                    bitrateHistoryDurationMs,
                    minDurationToRetainAfterDiscardMs,
                    minTimeBetweenBufferReevaluationMs,
                    clock,
                    events,
                    chunkDownloadMonitor);
        }
    }

    /**
     * FINISHED is the initial and idle state. onSlowDownload sets REQUESTED,
     * evaluateQueueSizeInternal moves REQUESTED to TRIGGERED, and a cancelled-load event sets
     * FINISHED.
     */
    enum InterruptState {
        FINISHED,
        REQUESTED,
        TRIGGERED
    }


}
