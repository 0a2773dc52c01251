package com.jalnovo.sdk.internal.plugin

import com.jalnovo.sdk.logging.LoggingApi
import com.jalnovo.sdk.plugin.Extension

/**
 * Registers the SDK's [LoggingApi] (app correlation ids, custom Dust events), so that SDK
 * internals can reach it through the extension registry.
 */
class LoggingApiExtension(val instance: LoggingApi) : Extension
