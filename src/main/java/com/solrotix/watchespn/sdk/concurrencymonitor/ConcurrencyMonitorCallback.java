package com.solrotix.watchespn.sdk.concurrencymonitor;

/**
 * What a concurrency monitor reports to the playback session it watches. A session implements
 * the four outcomes that stop or start playback; an error that stays below the error limit is
 * ignored unless the session chooses to act on it, and an error code, when there is one, is
 * optional detail.
 */
public interface ConcurrencyMonitorCallback {

    /** The stream was accepted and monitoring has begun. */
    void onStreamStart();

    /** Another stream took this one's place: playback must end, showing message. */
    void onKickOut(String message);

    /** The account must sign out: playback must end, showing message. */
    void onLogOut(String message);

    /** Monitoring failed too often: playback must end, showing message. */
    void onError(String message);

    default void onError(String message, int code) {
        onError(message);
    }

    /** Monitoring failed, but fewer times than the limit allows: playback may go on. */
    default void onErrorLimitNotReached() {
    }

    default void onErrorLimitNotReached(int code) {
        onErrorLimitNotReached();
    }

    /**
     * The monitor is working in a degraded mode (its service answers only in part): playback may
     * go on.
     */
    default void onErrorDegraded() {
    }

    default void onErrorDegraded(int code) {
        onErrorDegraded();
    }
}
