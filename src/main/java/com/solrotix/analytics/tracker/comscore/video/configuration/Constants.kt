/*
 * Fixed label values shared by the Comscore formatters, including the "*null" placeholder for
 * empty fields, the clip number, stream type names, and the fallback publisher, program title and
 * genre.
 */
package com.solrotix.analytics.tracker.comscore.video.configuration

const val LIVE_VALUE = "live"
const val VOD_VALUE = "vod"
const val VA11_VALUE = "va11"
const val VC11_VALUE = "vc11"
const val CLIP_NUMBER_VALUE = "1"
const val DEFAULT_SEGMENTS = 1
const val CONTENT_ORIGIN_AUTH = "ESPNPlus"
const val CONTENT_ORIGIN_NO_AUTH = "nonPlus"
const val NULL_VALUE = "*null"
const val DEFAULT_PUBLISHER = "ESPN"
const val DEFAULT_PROGRAM_TITLE = "ESPN VOD"
const val DEFAULT_GENRE_NAME = "Sports"
const val REPLAY_VALUE = "replay"
const val NONE_VALUE = "none"
