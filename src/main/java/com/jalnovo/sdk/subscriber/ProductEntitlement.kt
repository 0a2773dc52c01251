/*
 * Describes one entitlement of a product; id and name are required, and desc and partner are
 * nullable.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ProductEntitlement(
        val id: Long,
        val name: String,
        val desc: String?,
        val partner: String?
)
