package com.jalvivik.seekbar.decorators.markers

/**
 * Defines types of marker drawable states.
 */
enum class HighlightType {
    /** No state for the drawable. */
    None,
    /** Drawable state is in the Ad state. */
    Ad,
    /** Drawable state is in the Promo state. */
    Promo
}
