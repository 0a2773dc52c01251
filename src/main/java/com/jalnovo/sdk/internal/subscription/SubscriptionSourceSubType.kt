/*
 * Models a subscription's source sub type as a sealed set of marker classes, plus an other case
 * that keeps any unrecognized raw string. The companion parses strings case-insensitively and
 * turns instances back into upper-case wire names. A known value therefore comes back with its
 * case normalized, while other returns its text unchanged. The adapter in the next file uses both
 * directions of this mapping.
 */
package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep

@Keep
sealed class SubscriptionSourceSubType {
    class comp : SubscriptionSourceSubType()
    class giftCard : SubscriptionSourceSubType()
    class giftSub : SubscriptionSourceSubType()
    class initial : SubscriptionSourceSubType()
    /**
     * Unlike the marker classes, two other instances are equal only when their raw strings match
     * exactly, including case.
     */
    class other(val value: String) : SubscriptionSourceSubType() {
        override fun toString(): String {
            return value
        }

        override fun equals(instance: Any?): Boolean {
            return internalEquals(instance)
        }

        private fun internalEquals(otherInstance: Any?): Boolean {
            return otherInstance is other && otherInstance.value == value
        }
    }
    class paid : SubscriptionSourceSubType()
    class planSwitched : SubscriptionSourceSubType()
    class promotionRedemption : SubscriptionSourceSubType()
    class recurring : SubscriptionSourceSubType()
    class temp : SubscriptionSourceSubType()

    /**
     * Each parse builds a new object, so equality is by concrete class: two separately created
     * giftCard instances compare equal.
     */
    override fun equals(instance: Any?): Boolean {
        return instance != null && instance.javaClass == this.javaClass
    }

    companion object {
        /**
         * For example, "gift_card" becomes giftCard(), while "Legacy" matches no case and becomes
         * other("Legacy") with its original casing kept.
         */
        fun toType(value: String): SubscriptionSourceSubType = when (value.uppercase()) {
            "INITIAL" -> initial()
            "GIFT_CARD" -> giftCard()
            "RECURRING" -> recurring()
            "PROMO_REDEMPTION" -> promotionRedemption()
            "COMP" -> comp()
            "PAID" -> paid()
            "TEMP" -> temp()
            "PLAN_SWITCHED" -> planSwitched()
            "GIFT_SUB" -> giftSub()
            else -> other(value)
        }

        fun toString(type: SubscriptionSourceSubType) = when (type) {
            is comp -> "COMP"
            is giftCard -> "GIFT_CARD"
            is giftSub -> "GIFT_SUB"
            is initial -> "INITIAL"
            is paid -> "PAID"
            is planSwitched -> "PLAN_SWITCHED"
            is promotionRedemption -> "PROMO_REDEMPTION"
            is recurring -> "RECURRING"
            is temp -> "TEMP"
            is other -> type.value
        }
    }
}
