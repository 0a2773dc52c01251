package com.solrotix.dss.core.bootstrapper

/**
 * Collects the settings of a media-service session before it is built. plugin registers a plugin
 * class whose API the built session then hands out; it returns the same bootstrapper so calls chain.
 */
interface Bootstrapper {
    fun plugin(pluginClass: Class<*>): Bootstrapper
}
