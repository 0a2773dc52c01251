package com.jalnovo.sdk.plugin

import java.util.concurrent.ConcurrentHashMap

/**
 * The registry of one session: extensions and plugin APIs, each keyed by the class it was
 * registered under (a later registration under the same class replaces the earlier one).
 */
class DefaultPluginRegistry : PluginRegistry, ExtensionInstanceProvider {
    private val extensions = ConcurrentHashMap<Class<*>, Any>()
    private val pluginApis = ConcurrentHashMap<Class<*>, Any>()

    override fun <T : Extension> registerExtension(clazz: Class<T>, extension: T) {
        extensions[clazz] = extension
    }

    override fun <T : Extension> getExtension(clazz: Class<T>): T {
        val extension = extensions[clazz]
            ?: throw IllegalStateException("No extension registered for ${clazz.name}")
        return clazz.cast(extension)
    }

    /**
     * Registers an SDK object that plugins find through [extensionInstanceProvider] but that is
     * no [Extension] (e.g. the session's storage or renewal transformers).
     */
    fun <T : Any> registerInstance(clazz: Class<T>, instance: T) {
        extensions[clazz] = instance
    }

    override fun <T : PluginApi> registerPluginApi(clazz: Class<T>, api: T) {
        pluginApis[clazz] = api
    }

    override fun <T : PluginApi> getPluginApi(clazz: Class<T>): T? =
        pluginApis[clazz]?.let { clazz.cast(it) }

    override fun <T> get(clazz: Class<T>): T? =
        (extensions[clazz] ?: pluginApis[clazz])?.let { clazz.cast(it) }

    override val extensionInstanceProvider: ExtensionInstanceProvider
        get() = this
}
