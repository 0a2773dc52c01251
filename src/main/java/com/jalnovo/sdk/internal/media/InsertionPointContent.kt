package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

/**
 * One piece of content played at an insertion point; [playoutRequired] content may not be skipped.
 */
@Keep
interface InsertionPointContent {
    val type: InsertionPointContentType
    val subtype: InsertionPointContentSubtype?
    val playoutRequired: Boolean
}
