/*
 * Holds one insertion point: its id, offset, placement and content list. Every parameter has a
 * default, so the generated adapter can fill in any missing key.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SgaiVodInsertionPoint @JvmOverloads constructor(
    override val id: String = "",
    override val offset: Int = 0,
    override val placement: InsertionPointPlacement = InsertionPointPlacement.MIDROLL,
    val content: List<SgaiVodInsertionPointContent> = emptyList()
) : InsertionPoint
