package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Represents insertion point content supplied by the ad service.
 */
@JsonClass(generateAdapter = true)
@Keep
internal data class SgaiVodAdServiceInsertionPointContent @JvmOverloads constructor(
    val midrollIndex: Int? = null,
    override val type: InsertionPointContentType = InsertionPointContentType.AUXILIARY_CONTENT,
    override val subtype: InsertionPointContentSubtype? = null,
    override val playoutRequired: Boolean = false
) : SgaiVodInsertionPointContent
