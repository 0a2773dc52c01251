package com.solrotix.video.player.handlers

const val ANALYTICS_PLAY_LOCATION_MORE_CONTENT_LABEL = "more content"
const val EXTRA_START_TYPE = "extra_start_type"
const val START_TYPE_MANUAL = "manual"
const val START_TYPE_MANUAL_MORE_CONTENT = "manual:more_content"

const val STARTOVER_AMOUNT = -1

/**
 * Positional arguments: formatting ("home", 2, "x", 4) gives "home:row2:x:slot4".
 */
const val TILE_PLACEMENT_TEMPLATE = "%1\$s:row%2\$s:%3\$s:slot%4\$s"

/**
 * Int.MAX_VALUE marks that no seek is in progress.
 */
private const val NOT_SEEKING = Int.MAX_VALUE
private const val FAST_FORWARD_REWIND_VALUE = 1250

const val SEEK_PERIOD = 50L
const val SEEK_INDEX_RATIO = 3
const val SEEK_SPEED_CAPACITY = 3
const val SEEK_SPEED_LONG = 20
const val SEEK_SPEED_MEDIUM = 5
const val TEN_SECONDS_LEFT_TO_SHOW_UP_NEXT = 10
