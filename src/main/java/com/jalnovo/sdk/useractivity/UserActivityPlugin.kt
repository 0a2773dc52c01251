/*
 * Builds the blocking user-activity API by hand from the session's plugin registry and registers
 * it under UserActivityApi. Extensions are fetched by class from the registry, and plain instances
 * come from its extension instance provider. initialize must run before api is read, since api is
 * lateinit.
 */
package com.jalnovo.sdk.useractivity

import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.plugin.GlimpseEventBufferExtension
import com.jalnovo.sdk.internal.plugin.QOEEventBufferExtension
import com.jalnovo.sdk.internal.plugin.ServiceTransactionExtension
import com.jalnovo.sdk.internal.sockets.SocketManager
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.plugin.PluginRegistry
import com.jalnovo.sdk.session.SessionInfoExtension
import javax.inject.Provider

/**
 * Registers the [UserActivityApi] of a session, built on the session's extensions.
 */
class UserActivityPlugin : Plugin {

    lateinit var api: UserActivityApi

    override fun initialize(registry: PluginRegistry, extra: PluginExtra?) {
        val transactions = registry.getExtension(ServiceTransactionExtension::class.java)
        val instances = registry.extensionInstanceProvider
        // The transaction provider calls newTransaction on every get, so each report gets its own
        // transaction.
        api = DefaultUserActivityApi(
            transactionProvider = Provider { transactions.newTransaction() },
            glimpseBuffer = registry.getExtension(GlimpseEventBufferExtension::class.java).instance,
            baseDustData = instances.require(BaseDustClientData::class.java),
            sessionInfo = registry.getExtension(SessionInfoExtension::class.java),
            socketManager = instances.require(SocketManager::class.java),
            configurationProvider = registry.getExtension(ConfigurationProvider::class.java),
            qoeBuffer = registry.getExtension(QOEEventBufferExtension::class.java).instance,
            extensionProvider = instances
        )
        // Registration comes only after api is assigned, so the registry never receives an unset
        // value.
        registry.registerPluginApi(UserActivityApi::class.java, api)
    }

    /**
     * A missing instance makes initialize fail with an IllegalStateException naming the class,
     * instead of passing null into the API.
     */
    private fun <T> com.jalnovo.sdk.plugin.ExtensionInstanceProvider.require(clazz: Class<T>): T =
        get(clazz) ?: throw IllegalStateException("No instance registered for ${clazz.name}")
}
