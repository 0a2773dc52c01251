/*
 * Links player events to a DateRangePool. Incoming ranges are enqueued, while time changes and
 * forward seeks advance the pool and publish the reached ranges through dateRangeEvent. Backward
 * seeks rewind the pool cursor so those ranges can be reported again, and new media empties the
 * pool.
 */
package com.fentatia.player.delegates;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.fentatia.player.PlayerEvents;
import com.fentatia.player.daterange.DateRange;
import com.fentatia.player.daterange.DateRangePool;
import com.fentatia.player.util.TimePair;

import java.util.List;

public class DateRangeDelegate implements ControllerDelegate {

    private final DateRangePool dateRangePool;
    private final PlayerEvents events;

    public DateRangeDelegate(PlayerEvents events) {
        this(new DateRangePool(), events);
    }

    /**
     * Lets a pool be supplied directly; the returned subscriptions are not kept, hence the
     * suppressed lint check.
     */
    @SuppressLint("CheckResult")
    DateRangeDelegate(DateRangePool dateRangePool, PlayerEvents events) {
        this.events = events;
        this.dateRangePool = dateRangePool;
        events.onDateRangesUpdated().subscribe(this::onDateRange);
        events.onTimeChanged().subscribe(this::onTimeChanged);
        events.onNewMedia().subscribe(this::onNewMedia);
        events.onSeek().subscribe(this::onSeek);
    }

    public void onDateRange(List<DateRange> dateRange) {
        dateRangePool.enqueue(dateRange);
    }

    public void onTimeChanged(long playheadPosition) {
        List<DateRange> dateRanges = dateRangePool.advanceIndexToTime(playheadPosition);
        // Nothing is published when the playhead has reached no new range.
        if (!dateRanges.isEmpty()) {
            events.dateRangeEvent(dateRanges);
        }
    }

    public void onSeek(TimePair timePair) {
        // A negative delta marks a backward seek; a forward seek is handled like a normal time
        // change so ranges skipped over are still reported.
        if (timePair.getDeltaTime() < 0) {//rewind
            dateRangePool.rewindIndexToTime(timePair.getNewTime());
        } else {
            onTimeChanged(timePair.getNewTime());
        }
    }

    public void onNewMedia(Uri uri) {
        dateRangePool.clear();
    }
}
