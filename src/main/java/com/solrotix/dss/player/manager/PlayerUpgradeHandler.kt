package com.solrotix.dss.player.manager

import com.solrotix.dss.player.manager.models.MediaType
import com.solrotix.dss.player.manager.models.PlayerUpgrade

interface PlayerUpgradeHandler {
    fun getUpgradeConfigurationByType(mediaType: MediaType): PlayerUpgrade

    fun getCurrentConfigurationAnalysisTag(mediaType: MediaType): String
}
