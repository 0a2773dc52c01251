package com.fentatia.player.services.mediadrm

/**
 * null maps to a third state, keeping unknown distinct from false.
 */
internal fun Boolean?.toConnectedState() = when (this) {
    true -> "CONNECTED"
    false -> "DISCONNECTED"
    else -> "NONE"
}

internal fun Boolean?.toActivationState() = when (this) {
    true -> "ENABLED"
    false -> "DISABLED"
    else -> "UNKNOWN"
}
