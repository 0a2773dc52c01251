/*
 * QR code service settings parsed by Moshi; absent fields take their defaults, and
 * NullServiceExtras means no service settings.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Configuration of the QR code service.
 */
@JsonClass(generateAdapter = true)
data class QRCodeServiceConfiguration(
    override val client: DefaultServiceClientDefinition = DefaultServiceClientDefinition(),
    override val extras: NullServiceExtras = NullServiceExtras()
) : ServiceConfiguration {

    /**
     * Empty companion, so extension members can be called on the type name.
     */
    companion object
}
