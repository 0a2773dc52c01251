/*
 * Client extras holding a URL size limit, 8192 unless given.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentClientExtras(
    val urlSizeLimit: Int = 8192
) : ClientExtras {
    companion object
}
