package com.jalvivik.iap

/**
 * amountMicros is private, so only the localised text, cycles and period can be read; for example,
 * 9,990,000 micros is 9.99 units.
 */
data class IntroductoryPricing(
    /**
     * Introductory pricing localized with currency, for example "$9.99"
     */
    val localisedPrice: String,

    /**
     * Price in micro-units, where 1,000,000 micro-units equal one unit of the currency.
     */
    private val amountMicros: Long?,

    /**
     * Introductory number of pricing cycles
     * Represents the number of times the user will be charged for the subscription plan.
     */
    val cycles: Int?,

    /**
     * Introductory price period
     * Represents the duration of one payment cycle for the subscription product.
     */
    val pricePeriod: String?,
)
