package com.fentatia.player

/**
 * Reads the wall clock, which can jump when the device time changes.
 */
class SystemTimeProvider {
    /**
     * Returns the current Unix time in milliseconds.
     */
    val time: Long
        get() = System.currentTimeMillis()
}
