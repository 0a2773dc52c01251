package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A visual element shown over inserted content, such as a promo text. The text itself is looked
 * up by [dictionaryKey] in the app's dictionaries, or by [resourceKey] in its resources.
 */
@Keep
@JsonClass(generateAdapter = true)
data class InsertionPointVisualElement(
    val type: InsertionPointVisualElementType = InsertionPointVisualElementType.UNKNOWN,
    val dictionaryKey: String? = null,
    val resourceKey: String? = null
)
