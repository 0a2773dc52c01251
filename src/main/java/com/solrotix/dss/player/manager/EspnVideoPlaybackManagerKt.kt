package com.solrotix.dss.player.manager

const val USER_AGENT_INJECTION_NAME = "user-agent"

private const val TAG = "EspnVideoPlaybackManager"

/**
 * Multiplier from seconds to milliseconds, for example 5 s becomes 5000 ms.
 */
private const val TO_MILLIS = 1000

/**
 * Id of the player control lock taken for accessibility
 */
private const val PLAYER_CONTROL_ACCESSIBILITY_LOCK_ID = "LOCK_CONTROL_FOR_ACCESSIBILITY"
