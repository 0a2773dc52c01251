package com.jalnovo.sdk.plugin

/**
 * A unit of SDK features. The session creates it from its class (no-argument constructor), calls
 * [initialize] with the session's registry, and [onReady] once every plugin is initialised.
 */
interface Plugin {
    fun initialize(registry: PluginRegistry, extra: PluginExtra?)

    fun onReady() {}
}
