/*
 * Immutable value that pairs a named upgrade with a flag and a MediaType.
 */
package com.solrotix.dss.player.manager.models

data class PlayerUpgrade(
    val name: String,
    val useBamAdaptiveTrackSelection: Boolean,
    val mediaType: MediaType,
)
