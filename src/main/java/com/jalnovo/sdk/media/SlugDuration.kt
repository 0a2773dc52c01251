package com.jalnovo.sdk.media

/**
 * Length of the filler ("slug") put in place of an ad break that has no ads, as configured by
 * name.
 */
enum class SlugDuration {
    SLUG_500_MS,
    SLUG_1000_MS,
    SLUG_2000_MS
}
