package com.jalnovo.sdk.subscription

import androidx.annotation.Keep

/**
 * How a subscription was obtained. [thirdParty] carries no state and compares by class, while
 * [other] keeps the raw string.
 */
@Keep
sealed class SubscriptionSourceType {
    /** Billed through a store or partner (see the source's provider). */
    class thirdParty : SubscriptionSourceType()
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
            else -> other(value)
        }

        fun toString(type: SubscriptionSourceType): String = when (type) {
            is thirdParty -> "THIRD_PARTY"
            is other -> type.value
        }
    }
}
