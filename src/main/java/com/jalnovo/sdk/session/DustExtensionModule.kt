package com.jalnovo.sdk.session

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalnovo.sdk.internal.plugin.GlimpseEventBufferExtension
import com.jalnovo.sdk.internal.plugin.QOEEventBufferExtension
import com.jalnovo.sdk.internal.telemetry.EventBuffer
import com.jalnovo.sdk.plugin.PluginRegistry
import javax.inject.Named

/**
 * The session's telemetry buffers, taken from the plugin registry: the one for QoE events and the
 * one for Glimpse (user activity) events.
 */
@Module
class DustExtensionModule {
    @Provides
    @Named(QOE)
    fun QOEBuffer(registry: PluginRegistry): EventBuffer =
        registry.getExtension(QOEEventBufferExtension::class.java).instance

    @Provides
    @Named(GLIMPSE)
    fun GlimpseExtension(registry: PluginRegistry): EventBuffer =
        registry.getExtension(GlimpseEventBufferExtension::class.java).instance

    companion object {
        const val QOE = "qoe"
        const val GLIMPSE = "glimpse"
    }
}
