package com.jalnovo.sdk.plugin

/**
 * Holds the extensions of a session. [getExtension] throws when none is registered under the
 * class, since plugins need the extensions they ask for.
 */
interface ExtensionRegistry {
    fun <T : Extension> registerExtension(clazz: Class<T>, extension: T)

    fun <T : Extension> getExtension(clazz: Class<T>): T
}
