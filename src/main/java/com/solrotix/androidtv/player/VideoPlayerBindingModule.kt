/*
 * Dagger maps the player interfaces to concrete classes: the playback manager binding, a no-op
 * upgrade handler, and the DRM info provider. As a result, code that injects AuthDrmInfoProvider
 * receives the class bound here, not OttDrmInfoProvider.
 */
package com.solrotix.androidtv.player

import com.solrotix.dss.player.drm.AuthDrmInfoProvider
import com.solrotix.dss.player.drm.EspnAuthDrmInfoProvider
import com.solrotix.dss.player.manager.EspnVideoPlaybackManager
import com.solrotix.dss.player.manager.NoopPlayerUpgradeHandler
import com.solrotix.dss.player.manager.PlayerUpgradeHandler
import com.solrotix.dss.player.manager.VideoPlaybackManager
import dagger.Binds
import dagger.Module

// Binds various video player dependencies
@Module
abstract class VideoPlayerBindingModule{
    @Binds
    abstract fun videoPlaybackManager(videoPlaybackManager: EspnVideoPlaybackManager): VideoPlaybackManager

    @Binds
    abstract fun noopPlayerUpgradeHandler(noop: NoopPlayerUpgradeHandler): PlayerUpgradeHandler

    @Binds
    abstract fun authDrmInfoProvider(authDrmInfoProvider: EspnAuthDrmInfoProvider): AuthDrmInfoProvider
}
