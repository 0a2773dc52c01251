package com.jalvivik.iap

/**
 * Holds per-market configuration suppliers.
 *
 * Each property is a lambda evaluated each time the market needs the value.
 */
data class MarketOptions(
    /**
     * Whether purchases should be automatically acknowledged.
     */
    val autoAcknowledgeProvider: () -> Boolean = { false },

    /**
     * Number of times we should attempt connecting before failing
     */
    val connectionRetryCountProvider: () -> Int = { 3 },

    /**
     * Time between setup retries
     */
    val connectionRetryBackoffMillisProvider: () -> Long = { 2000L },

    /**
     * Number of times we should attempt a reset of the connection before failing
     */
    val connectionResetLimitProvider: () -> Int = { 3 },
) {
    companion object {
        /**
         * This is one shared instance; its providers always return the constructor defaults.
         */
        val default = MarketOptions()
    }
}
