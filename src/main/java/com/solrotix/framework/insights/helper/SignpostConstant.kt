/*
 * Shared string keys for trace timestamps, pauses, location, breadcrumbs and error details.
 */
package com.solrotix.framework.insights.helper

const val TIME_TO_CURRENT_STEP = "timeToCurrentStep"

const val TRACE_START_TIMESTAMP = "trace_start"
const val TRACE_END_TIMESTAMP = "trace_end"
const val PAUSE_START_TIMESTAMP = "pause_start"
const val PAUSE_DURATION = "pause_duration"

const val TRACE_BREAD_CRUMB = "trace_bread_crumb"

const val KEY_LOCATION = "location"
const val KEY_TRAIL = "trail"
const val KEY_TOTAL_DURATION = "totalDuration"


const val KEY_ERROR_STACKTRACE = "errorStackTrace"
const val KEY_ERROR_MESSAGE = "errorMessage"
const val KEY_ERROR_TRACE_DETAILS = "errorTraceDetails"

const val KEY_ERROR_CAUSE = "cause"
/**
 * getErrorDetails writes this key and KEY_ERROR_SUPPRESSED_TRACE as labels, each in front of a
 * trace string.
 */
const val KEY_ERROR_CAUSE_TRACE = "errorCauseTrace"

const val KEY_ERROR_SUPPRESSED_TRACE = "errorSuppressedTrace"
