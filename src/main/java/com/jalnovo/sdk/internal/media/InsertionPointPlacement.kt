/*
 * Where an insertion point sits: bumper preroll, preroll or midroll.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

@Keep
enum class InsertionPointPlacement {
    BUMPER_PREROLL,
    PREROLL,
    MIDROLL
}
