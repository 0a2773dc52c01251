package com.jalnovo.sdk.internal.device

/**
 * Callers must handle null from either reading.
 */
interface PlatformMetricsProvider {

    /** Returns the current percentage of CPU time the device has available. **/
    fun availableCpuPercentage(): Int?

    /** Returns the current available memory the device has in Mb. **/
    fun availableMemoryMb(): Int?
}
