package com.jalnovo.sdk.internal.plugin

import com.jalnovo.sdk.plugin.Extension

/**
 * Switches of the running SDK that its parts consult on every use, e.g. whether Dust events are
 * sent over the edge socket ([isEventsAtEdgeEnabled]); set from the service configuration.
 */
class SdkConfigExtension(
    @Volatile var isEventsAtEdgeEnabled: Boolean = false
) : Extension
