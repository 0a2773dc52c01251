/*
 * Wraps a subtype string as an open set of values. The companion holds the known constants, but
 * any string can be constructed. Equality and hashing use only the string, so
 * SourceSubType("PAID") equals paid and works as a map key.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep

@Keep
class SourceSubType constructor(val value: String) {

    companion object {
        val giftSub = SourceSubType("GIFT_SUB")
        val giftCard = SourceSubType("GIFT_CARD")
        val paid = SourceSubType("PAID")
        val promoRedemption = SourceSubType("PROMO_REDEMPTION")
        val comp = SourceSubType("COMP")

        val temp = SourceSubType("TEMP")

        val initial = SourceSubType("INITIAL")
        val recurring = SourceSubType("RECURRING")
        val planSwitched = SourceSubType("PLAN_SWITCHED")
    }

    override fun equals(other: Any?): Boolean {
        if (other is SourceSubType) {
            return value == other.value
        }
        return false
    }

    override fun hashCode(): Int = value.hashCode()
}
