package com.jalnovo.sdk.logging

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.telemetry.dust.CustomDustEvent
import io.reactivex.Completable

@Keep
interface LoggingApi {
    /**
     * Prepare and log the default instance of a [CustomDustEvent].
     * @param dustEvent: a prepared [CustomDustEvent] to be logged.
     */
    fun logAsync(dustEvent: CustomDustEvent): Completable
    /**
     * Only one id is kept per provider, so registering again replaces the earlier one.
     */
    fun registerCorrelationId(id: String, forProvider: String)
    fun deregisterCorrelationId(forProvider: String)
    fun setAnalyticsProvider(analyticsProvider: AnalyticsProvider)
    /**
     * Returns null when no provider was supplied either at construction or through
     * setAnalyticsProvider.
     */
    fun getAnalyticsProvider(): AnalyticsProvider?
}
