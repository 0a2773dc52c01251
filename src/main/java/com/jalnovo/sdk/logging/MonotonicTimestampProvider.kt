package com.jalnovo.sdk.logging

/**
 * Supplies a monotonic timestamp.
 */
public interface MonotonicTimestampProvider {
    /**
     * The default implementation counts milliseconds from its own first use.
     */
    public fun getTimestamp(): Int
}
