/*
 * Holds one ADM message as an action string, a numeric value and a deep link, and answers which
 * command the action names by comparing it with fixed strings. Each is* check is an exact,
 * case-sensitive match through TextUtils.equals, so a null action makes every check false and
 * "Play" matches none of them. The class only reads its fields, so value stays 0 and the others
 * stay null unless something outside this class sets them.
 */
package com.solrotix.androidtv.alexa.model;

import android.text.TextUtils;

public class AdmMessage {

    private String action;
    private long value;
    private String deepLink;

    private static final String ACTION_CHANNEL_CHANGE = "channelChange";
    public static final String ACTION_TC_PLAY = "play";
    public static final String ACTION_TC_PAUSE = "pause";
    public static final String ACTION_TC_STOP = "stop";
    public static final String ACTION_TC_FF = "fastForward";
    public static final String ACTION_TC_RW = "rewind";
    public static final String ACTION_TC_NEXT = "next";
    public static final String ACTION_TC_PREVIOUS = "previous";
    public static final String ACTION_TC_START_OVER = "startOver";

    public boolean isChannelChange() {
        return TextUtils.equals(action, ACTION_CHANNEL_CHANGE);
    }

    public boolean isPlay() {
        return TextUtils.equals(action, ACTION_TC_PLAY);
    }

    public boolean isPause() {
        return TextUtils.equals(action, ACTION_TC_PAUSE);
    }

    public boolean isStop() {
        return TextUtils.equals(action, ACTION_TC_STOP);
    }

    public boolean isFastForward() {
        return TextUtils.equals(action, ACTION_TC_FF);
    }

    public boolean isRewind() {
        return TextUtils.equals(action, ACTION_TC_RW);
    }

    public boolean isNext() {
        return TextUtils.equals(action, ACTION_TC_NEXT);
    }

    public boolean isPrevious() {
        return TextUtils.equals(action, ACTION_TC_PREVIOUS);
    }

    public boolean isStartOver() {
        return TextUtils.equals(action, ACTION_TC_START_OVER);
    }

    public String deepLink() {
        return deepLink;
    }

    /**
     * TextUtils.isEmpty counts both null and a zero-length string as empty, so this is true only
     * for a link with at least one character.
     */
    public boolean deepLinkValid() {
        return !TextUtils.isEmpty(deepLink);
    }

    public long value() {
        return value;
    }

    public String action() {
        return action;
    }
}
