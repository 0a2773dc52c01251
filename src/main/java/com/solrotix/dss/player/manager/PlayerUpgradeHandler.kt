/*
 * Looks up a player upgrade configuration and its analysis tag for each media type. Also declares
 * a configuration key string for per-type ExoPlayer track enabling.
 */
package com.solrotix.dss.player.manager

import com.solrotix.dss.player.manager.models.MediaType
import com.solrotix.dss.player.manager.models.PlayerUpgrade

interface PlayerUpgradeHandler {
    fun getUpgradeConfigurationByType(mediaType: MediaType): PlayerUpgrade

    fun getCurrentConfigurationAnalysisTag(mediaType: MediaType): String
}

const val VIDEO_PLAYER_CONFIGURATION_EXOPLAYER_TRACK_ENABLE_BY_TYPE =
    "video.player.configuration.exoplayer.track.enable.by.type"
