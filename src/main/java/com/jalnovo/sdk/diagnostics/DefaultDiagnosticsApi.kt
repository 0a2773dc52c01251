/*
 * Resolves the Glimpse, QOE and QOS event buffer extensions from the registry once, at
 * construction, and holds each as a DustEventBuffer.
 */
package com.jalnovo.sdk.diagnostics

import com.jalnovo.sdk.internal.plugin.GlimpseEventBufferExtension
import com.jalnovo.sdk.internal.plugin.QOEEventBufferExtension
import com.jalnovo.sdk.internal.plugin.QOSEventBufferExtension
import com.jalnovo.sdk.internal.telemetry.DustEventBuffer
import com.jalnovo.sdk.plugin.ExtensionRegistry

class DefaultDiagnosticsApi internal constructor(extensionRegistry: ExtensionRegistry) {
    /**
     * A null instance, or one that is not a DustEventBuffer, makes this cast throw, so
     * construction fails.
     */
    private val glimpse = extensionRegistry.getExtension(GlimpseEventBufferExtension::class.java).instance as DustEventBuffer
    private val qoe = extensionRegistry.getExtension(QOEEventBufferExtension::class.java).instance as DustEventBuffer
    private val qos = extensionRegistry.getExtension(QOSEventBufferExtension::class.java).instance as DustEventBuffer
}
