package com.jalnovo.sdk.plugin

/**
 * Marker for the public API a [Plugin] registers; the app fetches it from the session by its
 * interface class.
 */
interface PluginApi
