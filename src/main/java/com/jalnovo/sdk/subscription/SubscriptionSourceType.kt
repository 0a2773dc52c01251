package com.jalnovo.sdk.subscription

import androidx.annotation.Keep

/**
 * How a subscription was obtained. Known types carry no state and compare by class, while [other]
 * keeps the raw string.
 */
@Keep
sealed class SubscriptionSourceType {
    /** Billed through a store or partner (see the source's provider). */
    class thirdParty : SubscriptionSourceType()
    /** Bought directly from the service. */
    class subscription : SubscriptionSourceType()
    /** Granted by a redeemed voucher or gift. */
    class voucher : SubscriptionSourceType()
    /** Granted by the service without a purchase. */
    class comp : SubscriptionSourceType()
    class other(val value: String) : SubscriptionSourceType() {
        override fun toString(): String = value

        override fun equals(other: Any?): Boolean = other is SubscriptionSourceType.other && other.value == value

        override fun hashCode(): Int = value.hashCode()
    }

    override fun equals(other: Any?): Boolean = other != null && other.javaClass == this.javaClass

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = toString(this)

    companion object {
        fun toType(value: String): SubscriptionSourceType = when (value.uppercase()) {
            "THIRD_PARTY" -> thirdParty()
            "SUBSCRIPTION" -> subscription()
            "VOUCHER" -> voucher()
            "COMP" -> comp()
            else -> other(value)
        }

        fun toString(type: SubscriptionSourceType): String = when (type) {
            is thirdParty -> "THIRD_PARTY"
            is subscription -> "SUBSCRIPTION"
            is voucher -> "VOUCHER"
            is comp -> "COMP"
            is other -> type.value
        }
    }
}
