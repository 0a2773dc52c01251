/*
 * Declares auxiliary insertion point content that Moshi reads and writes. Every constructor
 * parameter has a default, so JSON that lacks any field still builds an instance, and
 * @JvmOverloads gives Java callers shorter constructor forms as well.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.jalnovo.sdk.media.AudioRendition
import com.jalnovo.sdk.media.SubtitleRendition
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class SgaiVodAuxiliaryInsertionPointContent @JvmOverloads constructor(
    override val type: InsertionPointContentType = InsertionPointContentType.AUXILIARY_CONTENT,
    override val subtype: InsertionPointContentSubtype? = null,
    val path: String = "",
    val duration: Int? = null,
    override val playoutRequired: Boolean = false,
    val visuals: List<InsertionPointVisualElement>? = null,
    val actions: List<InsertionPointAction>? = null,
    val auxId: String? = null,
    val audio: List<AudioRendition>? = null,
    val subtitle: List<SubtitleRendition>? = null
) : SgaiVodInsertionPointContent
