package com.jalnovo.sdk.plugin

/**
 * What a session offers its plugins: the shared extensions, and a place to register the plugin's
 * public API.
 */
interface PluginRegistry : ExtensionRegistry {
    fun <T : PluginApi> registerPluginApi(clazz: Class<T>, api: T)

    /** The API registered under [clazz], or null when no plugin registered one. */
    fun <T : PluginApi> getPluginApi(clazz: Class<T>): T?

    /** Finds extensions and plugin APIs alike, by the class they were registered under. */
    val extensionInstanceProvider: ExtensionInstanceProvider
}
