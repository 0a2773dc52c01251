/*
 * Keeps distinct date ranges in a sorted timeline with a cursor that marks the first range not yet
 * reported. enqueue adds unseen ranges and re-sorts, advanceIndexToTime returns the ranges the
 * playhead has reached and moves the cursor past them, rewindIndexToTime moves the cursor back
 * after a backward seek, and clear resets everything.
 */
package com.fentatia.player.daterange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DateRangePool {
    /**
     * Ranges below this index have already been returned by advanceIndexToTime.
     */
    int timeLineIndex = 0;
    Set<DateRange> set;
    List<DateRange> timeLine;

    public DateRangePool() {
        set = new HashSet<>();
        timeLine = new ArrayList<>();
    }

    /**
     * Duplicates are judged by the source string through the set, and the timeline is sorted only
     * when something new was added.
     */
    public void enqueue(List<DateRange> dateRangeList) {
        boolean updated = false;
        for (DateRange dateRange : dateRangeList) {
            if (!set.contains(dateRange)) {
                set.add(dateRange);
                timeLine.add(dateRange);
                updated = true;
            }
        }
        if (updated) {
            sortTimeLine();
        }
    }

    public boolean contains(DateRange dateRange) {
        return set.contains(dateRange) && timeLine.contains(dateRange);
    }

    private void sortTimeLine() {
        Collections.sort(timeLine);
    }

    /**
     * Walks forward from the cursor and stops at the first range not yet reached, relying on the
     * sort; with ranges at 1000 and 5000, cursor 0 and time 3000, only the first is returned and
     * the cursor becomes 1.
     */
    public List<DateRange> advanceIndexToTime(long time) {
        if (timeLine.isEmpty()) return Collections.emptyList();

        List<DateRange> dateRanges = new ArrayList<>();
        for (int index = timeLineIndex; index < timeLine.size(); index++) {
            if (index < timeLine.size()) {
                DateRange dateRange = timeLine.get(index);
                if (dateRange.isBefore(time)) {
                    dateRanges.add(dateRange);
                    timeLineIndex++;
                } else {
                    break;
                }
            }
        }
        return dateRanges;
    }

    /**
     * Scans from the cursor down to 0, and each range not yet reached sets the cursor, so it ends
     * at the lowest such index; with ranges at 1000 and 5000, cursor 2 and time 2000, index 2 is
     * out of range and the cursor ends at 1.
     */
    public void rewindIndexToTime(long newTime) {
        if (timeLine.isEmpty()) return;

        for (int index = timeLineIndex; index >= 0; index--) {
            if (index < timeLine.size()) {
                DateRange dateRange = timeLine.get(index);
                if (!dateRange.isBefore(newTime)) {
                    timeLineIndex = index;
                }
            }
        }
    }

    public void clear() {
        set.clear();
        timeLine.clear();
        timeLineIndex = 0;
    }
}
