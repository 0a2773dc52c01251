/*
 * Carries per-call inputs into VisionBuilder.getEventProperties, which reads the context for the
 * online flag and the sequence number for the event, then writes back the timestamp it stamps.
 * Every field is null until set.
 */
package com.evtetec.data.analytics.builders;

import android.content.Context;

/**
 * Helper class that is used as part of the logging and persisting process.
 */
public class BuilderHelper {

    private Context _context;
    private Long eventSequenceNum;
    private String gameLevel;
    private Long eventTimeStamp;

    public void setContext(Context context) {
        _context = context;
    }

    public void setEventSequenceNum(Long eventSequenceNum) {
        this.eventSequenceNum = eventSequenceNum;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public Context getContext() {
        return _context;
    }

    public Long getEventSequenceNum() {
        return eventSequenceNum;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public Long getEventTimeStamp() {
        return eventTimeStamp;
    }

    /**
     * VisionBuilder.getEventProperties overwrites this with System.currentTimeMillis on each
     * build, so it holds only the latest event's time.
     */
    public void setEventTimeStamp(Long eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }
}
