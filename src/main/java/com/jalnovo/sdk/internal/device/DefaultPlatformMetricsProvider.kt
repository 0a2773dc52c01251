package com.jalnovo.sdk.internal.device

class DefaultPlatformMetricsProvider : PlatformMetricsProvider {
    override fun availableMemoryMb(): Int? {
        val runtime = Runtime.getRuntime()
        // Decimal megabytes. With max 512,000,000 and used 200,500,000 bytes, this gives 512 - 200
        // = 312.
        val mb = 1000 * 1000
        // max = maximum heap size, total = currently allocated heap, free = unused part of the allocated heap
        val availableMemory = (runtime.maxMemory() / mb) - ((runtime.totalMemory() - runtime.freeMemory()) / mb)
        return availableMemory.toInt()
    }

    override fun availableCpuPercentage(): Int? {
        // CPU percentage is never reported.
        return null
    }
}
