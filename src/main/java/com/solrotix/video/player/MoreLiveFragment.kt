package com.solrotix.video.player

/**
 * Key for the live title, not the text that is displayed.
 */
private const val LIVE_TRANSLATION_KEY = "ott.title.live"
