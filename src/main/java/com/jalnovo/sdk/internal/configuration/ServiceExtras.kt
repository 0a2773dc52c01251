package com.jalnovo.sdk.internal.configuration

/**
 * Service-specific settings of a [ServiceConfiguration].
 */
interface ServiceExtras
