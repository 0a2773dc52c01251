package com.solrotix.dss.core.bootstrapper

import android.app.Application
import com.jalnovo.sdk.android.SdkSession
import com.jalnovo.sdk.configuration.Environment
import com.jalnovo.sdk.internal.configuration.ConfigurationHostName
import com.jalnovo.sdk.media.MediaCapabilitiesProvider
import com.jalnovo.sdk.plugin.Plugin
import com.solrotix.dss.core.session.EspnSession
import com.solrotix.dss.core.session.JalviVikSession

/**
 * The app's [Bootstrapper]: collects the settings of a media-service session on the SDK's own
 * bootstrapper for [application], then starts the session with [bootstrap] and hands it out as a
 * [JalviVikSession]. Every setting must be made before bootstrap.
 */
class DssBootstrapper(
    application: Application,
    mediaCapabilitiesProvider: MediaCapabilitiesProvider
) : Bootstrapper {

    private val sdkBootstrapper = SdkSession.bootstrapper(application, mediaCapabilitiesProvider)

    /** Registers [pluginClass], which must implement the SDK's [Plugin]. */
    override fun plugin(pluginClass: Class<*>): Bootstrapper {
        require(Plugin::class.java.isAssignableFrom(pluginClass)) {
            "${pluginClass.name} is not a media-service plugin"
        }
        sdkBootstrapper.plugin(pluginClass.asSubclass(Plugin::class.java))
        return this
    }

    fun apiKey(key: String): DssBootstrapper = apply { sdkBootstrapper.apiKey(key) }

    fun environment(environment: Environment): DssBootstrapper = apply { sdkBootstrapper.environment(environment) }

    fun configHostName(hostName: ConfigurationHostName): DssBootstrapper =
        apply { sdkBootstrapper.configHostName(hostName) }

    fun enableDebugMode(enabled: Boolean): DssBootstrapper = apply { sdkBootstrapper.enableDebugMode(enabled) }

    /** Starts the session; throws when no api key was set. */
    fun bootstrap(): JalviVikSession = EspnSession(sdkBootstrapper.bootstrap())
}
