package com.solrotix.dss.core.eventsonedge

private const val TAG = "EventsAtEdgeObserver"
/**
 * Delay of 10 seconds, in milliseconds.
 */
const val EVENTS_AT_EDGE_STOP_DELAY_MILLIS = 10_000L
