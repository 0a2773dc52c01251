/*
 * Supplies plugin components with SDK services by looking each one up in the PluginRegistry passed
 * to its provider method. Three of them come from registered extensions through getExtension: the
 * service transaction, the configuration and the converter provider. Four others come through the
 * registry's extensionInstanceProvider, via the private instance helper, which turns a missing
 * registration into an IllegalStateException. Nothing is cached in the module, so every call asks
 * the registry again.
 */
package com.jalnovo.sdk.internal.plugin

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.core.Storage
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.session.SessionInfoUpdater
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider
import com.jalnovo.sdk.plugin.PluginRegistry
import com.jalnovo.sdk.session.RenewSessionTransformers

/**
 * The SDK services every plugin component needs, taken from the plugin registry the SDK
 * session fills. A service transaction is new on every call; the rest are the session's shared
 * instances.
 */
@Module
class DefaultExtensionModule {

    /**
     * Each call runs the registered extension's transaction factory once more.
     */
    @Provides
    fun serviceTransaction(registry: PluginRegistry): ServiceTransaction =
        registry.getExtension(ServiceTransactionExtension::class.java).newTransaction()

    @Provides
    fun configuration(registry: PluginRegistry): ConfigurationProvider =
        registry.getExtension(ConfigurationProvider::class.java)

    @Provides
    fun converterProvider(registry: PluginRegistry): ConverterProvider =
        registry.getExtension(ConverterProvider::class.java)

    /**
     * This and the next three bindings go through the instance helper, so a missing registration
     * fails with a message such as "No instance registered for" followed by the class name.
     */
    @Provides
    fun renewSessionTransformer(registry: PluginRegistry): RenewSessionTransformers =
        registry.instance(RenewSessionTransformers::class.java)

    @Provides
    fun storage(registry: PluginRegistry): Storage =
        registry.instance(Storage::class.java)

    @Provides
    fun getSessionInfoExtension(registry: PluginRegistry): SessionInfoUpdater =
        registry.instance(SessionInfoUpdater::class.java)

    /**
     * Hands out the registry's instance provider itself, so components can look up further
     * instances on their own.
     */
    @Provides
    fun getExtensionProvider(registry: PluginRegistry): ExtensionInstanceProvider =
        registry.extensionInstanceProvider

    @Provides
    fun getExtension(registry: PluginRegistry): BaseDustClientData =
        registry.instance(BaseDustClientData::class.java)

    /**
     * The instance registered under [clazz]; fails when the session registered none.
     */
    private fun <T> PluginRegistry.instance(clazz: Class<T>): T =
        extensionInstanceProvider.get(clazz)
            ?: throw IllegalStateException("No instance registered for ${clazz.name}")
}
