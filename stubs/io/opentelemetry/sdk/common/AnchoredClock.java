// Stand-in for the OpenTelemetry SDK's AnchoredClock, which opentelemetry-sdk 1.46.0 (the served
// version) no longer exposes. Not the real library: a small replacement with the members the app calls.
package io.opentelemetry.sdk.common;

/**
 * A clock anchored on the epoch time read once at creation; later readings add the elapsed
 * monotonic time to that anchor, so they never go backwards when the wall clock is adjusted.
 */
public final class AnchoredClock {
    private final Clock clock;
    private final long epochNanos;
    private final long nanoTime;

    private AnchoredClock(Clock clock, long epochNanos, long nanoTime) {
        this.clock = clock;
        this.epochNanos = epochNanos;
        this.nanoTime = nanoTime;
    }

    public static AnchoredClock create(Clock clock) {
        return new AnchoredClock(clock, clock.now(), clock.nanoTime());
    }

    /** Epoch nanoseconds: the anchor plus the monotonic time elapsed since it was taken. */
    public long now() {
        long deltaNanos = clock.nanoTime() - nanoTime;
        return epochNanos + deltaNanos;
    }

    /** The epoch nanoseconds read when this clock was created. */
    public long startTime() {
        return epochNanos;
    }
}
