package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass
import kotlin.math.min
import kotlin.math.pow

/**
 * Exponential back-off: the first retry waits [retryInitialDelay] seconds, each later one
 * [retryMultiplier] times longer, never more than [retryMaxDelay] seconds, for at most
 * [retryMaxAttempts] attempts.
 */
@JsonClass(generateAdapter = true)
data class RetryPolicy(
    val retryInitialDelay: Double = 1.0,
    val retryMultiplier: Double = 2.0,
    val retryMaxAttempts: Int = 3,
    val retryMaxDelay: Long = 60,
) {
    /**
     * Seconds to wait before the [attempt]-th retry (1 is the first).
     */
    fun getDelay(attempt: Int): Long {
        val exponent = (attempt - 1).coerceAtLeast(0).toDouble()
        val delay = retryInitialDelay * retryMultiplier.pow(exponent)
        return min(delay, retryMaxDelay.toDouble()).toLong()
    }
}
