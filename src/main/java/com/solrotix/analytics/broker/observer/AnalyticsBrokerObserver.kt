/*
 * Single-method callback taking an AnalyticsBrokerObserverEvent, so a lambda can implement it.
 */
package com.solrotix.analytics.broker.observer

fun interface AnalyticsBrokerObserver {
    fun eventOccurred(analyticsBrokerObserverEvent: AnalyticsBrokerObserverEvent)
}
