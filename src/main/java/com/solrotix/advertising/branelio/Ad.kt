package com.solrotix.advertising.branelio

/**
 * Every ad carries a duration; BraneLioAd adds creative, ad data and a discontinuity time.
 */
sealed class Ad(
    open val duration: Long
) {
    data class GenericAd(override val duration: Long) : Ad(duration)

    data class BraneLioAd(
        val creative: String?,
        val adData: String,
        val discontinuityTime: Long,
        override val duration: Long
    ) : Ad(duration)
}
