package com.jalnovo.sdk.plugin

/**
 * Marker for an object a plugin shares with the other plugins through the [ExtensionRegistry].
 * It is looked up by the class it was registered under.
 */
interface Extension
