/*
 * Maps nullable properties to short JSON keys for Gson, grouped by the prefixes a, d and u. Seven
 * fields are marked transient, so with Gson's default exclusion they stay settable in memory but
 * are neither written nor read. Three nested classes hold id and s values for user identifiers.
 * Only UserGuestIdProperties is mutable, and only its three-argument constructor normalizes the
 * id.
 */
package com.evtetec.data.analytics.objects

import com.google.gson.annotations.SerializedName
import java.util.LinkedHashSet

class GlobalProperties {
    @SerializedName("a1")
    var bundleId: String? = null

    @SerializedName("a2")
    var suite: String? = null

    @SerializedName("a11")
    var appId: String? = null

    @SerializedName("a3")
    var platform: String? = null

    @Transient
    @SerializedName("a6")
    var region: String? = null

    @SerializedName("a10")
    @Transient
    var zipcode: String? = null

    @SerializedName("a7")
    @Transient
    var country: String? = null

    @SerializedName("a4")
    var version: String? = null

    @SerializedName("a5")
    var libVersion: String? = null

    @SerializedName("a8")
    var network: String? = null

    @SerializedName("d2")
    var os: String? = null

    @SerializedName("d3")
    var osVersion: String? = null

    @SerializedName("d4")
    var model: String? = null

    @SerializedName("d5")
    var height: Int? = null

    @SerializedName("d6")
    var width: Int? = null

    @SerializedName("d9")
    var userAgent: String? = null

    @SerializedName("d10")
    var jailBroken: Int? = null

    @SerializedName("d11")
    var carrier: String? = null

    @SerializedName("d12")
    var manufacturer: String? = null

    /**
     * LinkedHashSet keeps insertion order, but UserGuestIdProperties does not override equals or
     * hashCode, so two entries with the same id are both kept.
     */
    @SerializedName("u1")
    @Transient
    var userGuestId: LinkedHashSet<UserGuestIdProperties>? = null

    @SerializedName("d13")
    @Transient
    var advertiserId: String? = null

    @SerializedName("u2")
    var userAffiliate: String? = null

    @SerializedName("u3")
    var user_mvpd_short_name: String? = null

    @SerializedName("u4")
    var user_mvpd_name: String? = null

    @SerializedName("u5")
    var user_subscriber_type: String? = null

    @SerializedName("u6")
    var user_acces_method: String? = null

    @SerializedName("u7")
    var user_has_disney_plus_bundle: Boolean? = null

    @Transient
    @SerializedName("u8")
    var user_anonymous_id: String? = null

    /**
     * Not transient, so each entry is written as an object with id and s; a null id is left out,
     * since Gson drops nulls by default.
     */
    @SerializedName("u9")
    var user_subscription_id: List<UserSubscriptionIdProperties>? = null

    @Transient
    @SerializedName("u10")
    var user_dss_id: List<UserDssIdProperties>? = null

    constructor()

    open class UserSubscriptionIdProperties(val id: String?, val s: String) {
        override fun toString(): String {
            return "UserSubscriptionIdProperties {" +
                    "id='" + id + '\'' +
                    ", s='" + s + '\'' +
                    '}'
        }
    }

    class UserDssIdProperties(val id: String, val s: String) {
        override fun toString(): String {
            return "UserDssIdProperties {" +
                    "id='" + id + '\'' +
                    ", s='" + s + '\'' +
                    '}'
        }
    }

    class UserGuestIdProperties {
        /**
         * Leaves id and s null and l false; assigning id afterwards bypasses the check in the
         * other constructor.
         */
        constructor() {}
        constructor(id: String?, s: String?, l: Boolean) {
            // An id of 'na' or 'N/A' is stored as null
            this.id = if ("na".equals(id, ignoreCase = true) || "N/A".equals(id, ignoreCase = true)) null else id
            this.s = s
            this.l = l
        }

        var id: String? = null
        var s: String? = null
        var l = false
        /**
         * Labels id as u1, the key of the enclosing set field.
         */
        override fun toString(): String {
            return "UserGuestIdProperties{" +
                    "u1='" + id + '\'' +
                    ", s='" + s + '\'' +
                    ", l=" + l +
                    '}'
        }
    }
}
