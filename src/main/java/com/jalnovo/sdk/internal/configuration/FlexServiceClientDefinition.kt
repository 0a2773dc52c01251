/*
 * Flex client definition with a base URL, named endpoint links and null extras. Headers is mutable
 * and transient, so Moshi skips it when reading and writing.
 */
package com.jalnovo.sdk.internal.configuration

import androidx.annotation.Keep
import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FlexServiceClientDefinition(
    override val baseUrl: String = "",
    override val endpoints: Map<String, Link> = emptyMap(),
    override val extras: NullClientExtras = NullClientExtras(),
    @Transient override var headers: Map<String, String> = emptyMap()
) : ServiceClientDefinition
