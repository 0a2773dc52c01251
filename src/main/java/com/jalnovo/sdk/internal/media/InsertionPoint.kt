package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

/**
 * A point in the content timeline where inserted content (ads, bumpers, promos) plays.
 * [offset] is the position in the content, in milliseconds.
 */
@Keep
interface InsertionPoint {
    val id: String
    val offset: Int
    val placement: InsertionPointPlacement
}
