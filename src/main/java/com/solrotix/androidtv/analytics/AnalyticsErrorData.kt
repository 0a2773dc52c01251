/*
 * Carries an analytics error's type, event data and optional throwable.
 */
package com.solrotix.androidtv.analytics

internal data class AnalyticsErrorData(
    val type: String,
    val eventData: String,
    val throwable: Throwable?
)
