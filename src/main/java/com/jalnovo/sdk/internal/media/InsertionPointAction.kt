/*
 * Action for an insertion point whose type defaults to SKIP when unspecified.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InsertionPointAction(val type: InsertionPointActionType = InsertionPointActionType.SKIP)
