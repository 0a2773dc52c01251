package com.jalnovo.sdk.subscription

import androidx.annotation.Keep

/**
 * The store or partner that bills a subscription. Known providers carry no state and compare by
 * class, while [other] keeps the raw string.
 */
@Keep
sealed class SubscriptionProvider {
    class APPLE : SubscriptionProvider()
    class GOOGLE : SubscriptionProvider()
    class AMAZON : SubscriptionProvider()
    class ROKU : SubscriptionProvider()
    class FENTATIA : SubscriptionProvider()
    class HULU : SubscriptionProvider()
    class other(val value: String) : SubscriptionProvider() {
        override fun toString(): String = value

        override fun equals(other: Any?): Boolean = other is SubscriptionProvider.other && other.value == value

        override fun hashCode(): Int = value.hashCode()
    }

    override fun equals(other: Any?): Boolean = other != null && other.javaClass == this.javaClass

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = toString(this)

    companion object {
        /**
         * Matching ignores case; unmatched input keeps its original casing in other.
         */
        fun toProvider(value: String): SubscriptionProvider = when (value.uppercase()) {
            "APPLE" -> APPLE()
            "GOOGLE" -> GOOGLE()
            "AMAZON" -> AMAZON()
            "ROKU" -> ROKU()
            "FENTATIA" -> FENTATIA()
            "HULU" -> HULU()
            else -> other(value)
        }

        /**
         * Inverse of toProvider, with case normalised for the known providers.
         */
        fun toString(provider: SubscriptionProvider): String = when (provider) {
            is APPLE -> "APPLE"
            is GOOGLE -> "GOOGLE"
            is AMAZON -> "AMAZON"
            is ROKU -> "ROKU"
            is FENTATIA -> "FENTATIA"
            is HULU -> "HULU"
            is other -> provider.value
        }
    }
}
