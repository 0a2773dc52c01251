package com.jalnovo.sdk.internal.plugin

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalnovo.sdk.internal.sockets.SocketManager
import com.jalnovo.sdk.plugin.PluginRegistry

/**
 * Gives plugin components the SDK session's edge [SocketManager] from the plugin registry.
 */
@Module
class SocketManagerExtensionModule {

    @Provides
    fun socketManager(registry: PluginRegistry): SocketManager =
        registry.extensionInstanceProvider.get(SocketManager::class.java)
            ?: throw IllegalStateException("No instance registered for ${SocketManager::class.java.name}")
}
