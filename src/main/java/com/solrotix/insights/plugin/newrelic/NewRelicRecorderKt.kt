package com.solrotix.insights.plugin.newrelic

/**
 * Event type shared by all log records.
 */
const val LOG_EVENT = "LogEvent"

const val APP_EVENT = "AppEvent"

/**
 * Key holding the log text.
 */
const val MESSAGE = "Message"
