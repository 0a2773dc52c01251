package com.fentatia.player.exo.sdk

import android.app.Application
import com.fentatia.player.PlaybackEngine
import com.fentatia.player.exo.media.MediaSessionHolder
import com.fentatia.player.services.bandwidth.BandwidthTracker
import com.fentatia.player.services.capabilitiesprovider.AtmosEvaluator
import com.fentatia.player.services.capabilitiesprovider.RoutedAudioDevice
import com.fentatia.player.services.mediadrm.DeviceDrmStatus
import com.fentatia.player.stream.config.StreamConfigStore
import com.jalvivik.androidmediaplugin.AMPProvider

/**
 * - [application]      Application context
 */
class EngineProvider(
    var application: Application,
    var deviceDrmStatus: DeviceDrmStatus,
    var atmosEvaluator: AtmosEvaluator,
    var streamConfigStore: StreamConfigStore,
    var bandwidthTracker: BandwidthTracker,
    var ampProvider: AMPProvider,
    var routedAudioDevice: RoutedAudioDevice,
    var mediaSessionHolder: MediaSessionHolder
) {

    /**
     * Create an EngineBuilder which can stitch together properties and build out a new
     * PlaybackEngine.
     *
     * - [appliedSettings] Applies all settings through this Engine Builder to customize any Engine you need
     * for the session.
     */
    fun getEngine(
        appName: String,
        appliedSettings: EngineBuilder.() -> Unit = {}
    ): PlaybackEngine {
        // Each call builds a fresh EngineBuilder from the provider's current property values, so
        // reassigning a property here only affects engines built afterwards. appliedSettings runs
        // on the builder before build(), so anything it sets replaces the provider's values for
        // this engine alone.
        return EngineBuilder(
            appName,
            application,
            deviceDrmStatus,
            atmosEvaluator,
            streamConfigStore,
            bandwidthTracker,
            ampProvider,
            routedAudioDevice,
            mediaSessionHolder
        ).apply(appliedSettings).build()
    }


}
