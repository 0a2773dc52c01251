package com.fentatia.player

/**
 * Reads the wall clock, which can jump when the device time changes.
 */
class SystemTimeProvider {
    /**
     * Returns the current Unix time in milliseconds.
     */
    fun getTime(): Long {
        return System.currentTimeMillis()
    }
}
