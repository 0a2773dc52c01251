/*
 * Kinds of inserted playback item, with UNKNOWN for anything unrecognised.
 */
package com.fentatia.player.ads

enum class InsertionType {
    AD, BRAND_BUMPER, SLUG, CONTENT_PROMO, NOAH_CARD, TUNE_IN_CARD, UNKNOWN
}
