package com.jalnovo.sdk.android

import android.app.Application
import com.jalnovo.sdk.Session
import com.jalnovo.sdk.configuration.Environment
import com.jalnovo.sdk.internal.configuration.ConfigurationHostName
import com.jalnovo.sdk.media.MediaCapabilitiesProvider
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginExtra
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Collects the settings of a session, then starts it with [bootstrap]. Every setting must be made
 * before bootstrap; the api key is required, the rest have defaults (production, no debug mode,
 * no HTTP logging). Plugins are initialised in the order they were added.
 */
class Bootstrapper internal constructor(
    private val application: Application,
    private val mediaCapabilitiesProvider: MediaCapabilitiesProvider
) {
    private var debugMode = false
    private var configHostName = ConfigurationHostName.PROD
    private var apiKey: String? = null
    private var environment = Environment.PROD
    private var httpLoggingLevel = HttpLoggingInterceptor.Level.NONE
    private val plugins = LinkedHashMap<Class<out Plugin>, PluginExtra?>()

    fun enableDebugMode(enabled: Boolean): Bootstrapper = apply { debugMode = enabled }

    /** The host the SDK configuration is loaded from. */
    fun configHostName(hostName: ConfigurationHostName): Bootstrapper = apply { configHostName = hostName }

    /** The key the service issued to this application. */
    fun apiKey(key: String): Bootstrapper = apply { apiKey = key }

    fun environment(environment: Environment): Bootstrapper = apply { this.environment = environment }

    /** Adds a plugin; adding the same class again replaces its extra. */
    @JvmOverloads
    fun plugin(plugin: Class<out Plugin>, extra: PluginExtra? = null): Bootstrapper = apply { plugins[plugin] = extra }

    /** How much of each HTTP exchange is logged; only honoured in debug mode. */
    fun debugHttpLoggingLevel(level: HttpLoggingInterceptor.Level): Bootstrapper = apply { httpLoggingLevel = level }

    /** Starts the session; throws when no api key was set. */
    fun bootstrap(): Session {
        val key = apiKey?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("An api key is required to bootstrap a session")
        return DefaultSdkSession(
            application = application,
            mediaCapabilitiesProvider = mediaCapabilitiesProvider,
            settings = SessionSettings(
                apiKey = key,
                environment = environment,
                configHostName = configHostName,
                debugMode = debugMode,
                httpLoggingLevel = if (debugMode) httpLoggingLevel else HttpLoggingInterceptor.Level.NONE
            ),
            plugins = LinkedHashMap(plugins)
        )
    }
}

/** The settings a session was bootstrapped with. */
internal data class SessionSettings(
    val apiKey: String,
    val environment: Environment,
    val configHostName: ConfigurationHostName,
    val debugMode: Boolean,
    val httpLoggingLevel: HttpLoggingInterceptor.Level
)
