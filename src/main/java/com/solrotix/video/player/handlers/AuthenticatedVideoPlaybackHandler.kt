package com.solrotix.video.player.handlers

/**
 * Holds the same text as START_TYPE_BOUNDARY.
 */
private const val CONVIVA_START_TYPE_BOUNDARY = "live-show-boundary"
private const val CONVIVA_START_TYPE_MANUAL = "Manual"
/**
 * Long, so seconds times this gives Long milliseconds without Int overflow.
 */
private const val SECOND_MULTIPLIER = 1000L
private const val START_TYPE_BOUNDARY = "live-show-boundary"
