/*
 * Holds a socket client's base URL, named endpoints and extras, all defaulting to empty values;
 * headers is transient and mutable, and the paired adapter neither reads nor writes it.
 */
package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class SocketClientConfiguration(
    override val baseUrl: String = "",
    override val endpoints: Map<String, Link> = emptyMap(),
    override val extras: SocketsClientExtras = SocketsClientExtras(),
    @Transient
    override var headers: Map<String, String> = emptyMap()
) : ServiceClientDefinition
