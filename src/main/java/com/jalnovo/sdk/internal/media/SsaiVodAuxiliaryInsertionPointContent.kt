/*
 * Holds auxiliary insertion-point content in which every property has a default, so JSON that
 * lacks any field still yields an instance, and type falls back to AUXILIARY_CONTENT.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.jalnovo.sdk.media.AudioRendition
import com.jalnovo.sdk.media.SubtitleRendition
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class SsaiVodAuxiliaryInsertionPointContent @JvmOverloads constructor(
    val id: Int = 0,
    val duration: Int = 0,
    override val type: InsertionPointContentType = InsertionPointContentType.AUXILIARY_CONTENT,
    override val subtype: InsertionPointContentSubtype? = null,
    override val playoutRequired: Boolean = false,
    val visuals: List<InsertionPointVisualElement>? = null,
    val actions: List<InsertionPointAction>? = null,
    val audio: List<AudioRendition>? = null,
    val subtitle: List<SubtitleRendition>? = null
) : SsaiVodInsertionPointContent
