package com.jalnovo.sdk.plugin

/**
 * Marker for the optional settings handed to [Plugin.initialize].
 */
interface PluginExtra
