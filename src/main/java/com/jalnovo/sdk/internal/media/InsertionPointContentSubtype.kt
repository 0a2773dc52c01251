/*
 * Insertion point content subtypes; @Keep stops shrinkers from removing or renaming them.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

@Keep
enum class InsertionPointContentSubtype {
    BUMPER,
    BRAND_BUMPER,
    SLUG,
    CONTENT_PROMO,
    NOAH_CARD,
    TUNE_IN_CARD
}
