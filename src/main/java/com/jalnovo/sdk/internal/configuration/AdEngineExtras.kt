/*
 * Extras carrying ad targeting as string-to-string pairs, empty unless given, with equality and
 * hash code taken from the map's contents alone, so two instances with equal maps compare equal.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdEngineExtras(
    val adTargeting: Map<String, String> = emptyMap<String, String>()
) : ServiceExtras {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdEngineExtras) return false

        if (adTargeting != other.adTargeting) return false

        return true
    }

    override fun hashCode(): Int {
        return adTargeting.hashCode()
    }

    override fun toString(): String {
        return "AdEngineExtras(adTargeting=$adTargeting)"
    }
}
