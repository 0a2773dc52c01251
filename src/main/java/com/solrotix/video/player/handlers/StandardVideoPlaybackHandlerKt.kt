package com.solrotix.video.player.handlers

const val ANALYTICS_AIRING_TYPE = "vod"
/**
 * Start type reported when playback begins by auto-advance, not by a user choice.
 */
const val START_TYPE_AUTO = "autoadvance"
