package com.solrotix.video.player

private const val CONTROL_FADE_DURATION = 150L
/**
 * Scales seconds to milliseconds, so 2.5 s becomes 2500 ms.
 */
private const val TO_MILLIS_FACTOR = 1000
