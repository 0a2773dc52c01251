/*
 * Wraps billing-provider strings in SubscriptionProvider and back. Every string becomes an other
 * holding it unchanged, so a read followed by a write gives back the same text.
 */
package com.jalnovo.sdk.subscription

import androidx.annotation.Keep

/**
 * The store or partner that bills a subscription; [other] keeps the raw string.
 */
@Keep
sealed class SubscriptionProvider {
    class other(val value: String) : SubscriptionProvider() {
        override fun toString(): String = value

        /**
         * Equality rests on the string alone, matching hashCode.
         */
        override fun equals(other: Any?): Boolean = other is SubscriptionProvider.other && other.value == value

        override fun hashCode(): Int = value.hashCode()
    }

    companion object {
        fun toProvider(value: String): SubscriptionProvider = other(value)

        fun toString(provider: SubscriptionProvider): String = when (provider) {
            is other -> provider.value
        }
    }
}
