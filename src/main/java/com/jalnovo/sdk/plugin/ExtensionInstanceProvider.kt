package com.jalnovo.sdk.plugin

/**
 * Looks up an object registered with the session (an extension or a plugin API) by the class it
 * was registered under. Returns null when nothing is registered under that class.
 */
interface ExtensionInstanceProvider {
    operator fun <T> get(clazz: Class<T>): T?
}
