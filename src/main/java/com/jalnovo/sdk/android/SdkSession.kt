package com.jalnovo.sdk.android

import android.app.Application
import com.jalnovo.sdk.media.MediaCapabilitiesProvider

/**
 * Entry point of the SDK on Android: a session is configured on a [Bootstrapper] and started with
 * [Bootstrapper.bootstrap].
 */
object SdkSession {
    /**
     * A bootstrapper for a session of [application] that plays media with the capabilities
     * [mediaCapabilitiesProvider] reports.
     */
    @JvmStatic
    fun bootstrapper(application: Application, mediaCapabilitiesProvider: MediaCapabilitiesProvider): Bootstrapper =
        Bootstrapper(application, mediaCapabilitiesProvider)
}
