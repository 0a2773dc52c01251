package com.jalnovo.sdk.internal.plugin

import com.jalnovo.sdk.internal.telemetry.EventBuffer
import com.jalnovo.sdk.plugin.Extension

/**
 * Registers the buffer that collects and sends the QOS telemetry events, so that plugins can
 * reach it through the extension registry.
 */
class QOSEventBufferExtension(val instance: EventBuffer) : Extension
