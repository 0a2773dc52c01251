package com.evtetec.data.analytics.mediatracking

/**
 * There are three distinct names: buffering, ad time spent and overall time spent.
 */
internal const val BUFFER_TIMER_NAME = "BufferingTimeSpentTimerVision"
internal const val AD_TIME_SPENT_TIMER_NAME = "AdTimeSpentTimerVision"
internal const val TIME_SPENT_TIMER_NAME = "TimeSpentTimerVision"
