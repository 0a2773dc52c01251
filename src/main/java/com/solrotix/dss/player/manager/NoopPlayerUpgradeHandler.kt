/*
 * Ignores the media type asked for. It always returns the same PlayerUpgrade built from an empty
 * string, false and MediaType.DEFAULT, and an empty analysis tag.
 */
package com.solrotix.dss.player.manager

import com.solrotix.dss.player.manager.models.MediaType
import com.solrotix.dss.player.manager.models.PlayerUpgrade

class NoopPlayerUpgradeHandler : PlayerUpgradeHandler {
    override fun getUpgradeConfigurationByType(mediaType: MediaType) =
        PlayerUpgrade("", false, MediaType.DEFAULT)

    override fun getCurrentConfigurationAnalysisTag(mediaType: MediaType) = ""
}
