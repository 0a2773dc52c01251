package com.jalnovo.sdk.internal.telemetry.dust

/**
 * Namespace for Dust telemetry names. Each service declares its event URNs as extension
 * properties on [Events], next to the code that logs them.
 */
object Dust {
    object Events
}
