package com.jalnovo.sdk.internal.configuration

/**
 * Client-specific settings of a [ServiceClientDefinition].
 */
interface ClientExtras
