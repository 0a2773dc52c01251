/*
 * Flattens a set of publisher data objects into one string-to-string map for analytics reporting.
 * Each element is matched by its subtype and adds a fixed group of keys. Empty or missing values
 * are either replaced by fallback text or skipped, and subtypes not listed in the when are
 * ignored. Every write goes through putString, so a null never becomes an entry. Elements are
 * visited in the set's iteration order, so a later element of the same subtype overwrites keys set
 * by an earlier one, and boolean fields become Yes or No text through yesOrNo.
 */
package com.solrotix.analytics.adobe.format

import com.solrotix.analytics.app.publisher.AdvertisingAnalyticsPublisherData
import com.solrotix.analytics.app.publisher.AppAnalyticsPublisherData
import com.solrotix.analytics.app.publisher.CommerceAnalyticsPublisherData
import com.solrotix.analytics.app.publisher.DsAnalyticsPublisherData
import com.solrotix.analytics.app.publisher.ExperimenterAnalyticsPublisherData
import com.solrotix.analytics.app.publisher.MvpdAnalyticsPublisherData
import com.solrotix.analytics.app.publisher.OneIdAnalyticsPublisherData
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

/**
 * Used to format publisher analytics data to data usable by Adobe
 */
fun Set<AnalyticsPublisherData>.formatPublisherAnalyticsData(): Map<String, String> = buildMap {
    // The map under construction; the receiver set is reached through the labeled
    // this@formatPublisherAnalyticsData.
    val data = this

    this@formatPublisherAnalyticsData.forEach {
        when (it) {
            is AppAnalyticsPublisherData -> {
                // Joins name and platform with a colon, so appName "News" on platform "android"
                // gives "News:android".
                data.putString(KEY_APP_NAME, "${it.appName}:${it.platform}")
                data.putString(KEY_APP_VERSION, it.appVersion)
                data.putString(KEY_PLATFORM, it.platform)
                data.putString(KEY_LANGUAGE, it.language)
                data.putString(KEY_USER_AGENT, it.userAgent)
                data.putString(KEY_OS_VERSION, it.osVersion)
                // An empty referring app is reported as N/A rather than as an empty string.
                data.putString(KEY_REFERRING_APP, it.referringApp.ifEmpty { VALUE_REFERRING_APP_NA })
                data.putString(KEY_SECTION, it.section)
            }
            is AdvertisingAnalyticsPublisherData -> {
                data.putString(KEY_ADVERTISING_ID, it.advertisingId)
            }
            is CommerceAnalyticsPublisherData -> {
                // Entitlements ["a", "b"] become "a,b"; an empty list gives the fallback text
                // instead of an empty value.
                val entitlements = it.entitlements.joinToString(",")
                    .ifEmpty { VALUE_NO_ENTITLEMENTS }
                // An empty provider list falls back to the same text as empty entitlements.
                val providers = it.providers.joinToString(",")
                    .ifEmpty { VALUE_NO_ENTITLEMENTS }
                // Active state is only consulted when subscriptions exist, so hasSubscriptions
                // false yields not subscribed whatever hasActiveSubscriptions holds.
                val status = if (it.hasSubscriptions) {
                    if (it.hasActiveSubscriptions) {
                        VALUE_ACTIVE_SUBSCRIPTIONS
                    } else {
                        VALUE_INACTIVE_SUBSCRIPTIONS
                    }
                } else {
                    VALUE_NO_SUBSCRIPTIONS
                }
                val bundled = it.hasBundledSubscriptions.yesOrNo()

                data.putString(KEY_ENTITLEMENTS, entitlements)
                data.putString(KEY_PURCHASE_METHOD, providers)
                data.putString(KEY_ENTITLEMENTS_STATUS, status)
                data.putString(KEY_BUNDLED_SUBSCRIPTIONS, bundled)
            }
            is DsAnalyticsPublisherData -> {
                // Null and empty ids are dropped before joining, keeping the order device,
                // session, account: device "d1", session null and account "a9" give "d1,a9".
                val dssid = listOf(it.deviceId, it.sessionId, it.accountId)
                    .filterNotNull()
                    .filter { it.isNotEmpty() }
                    .joinToString(",")

                // When all three ids are absent, the key is left out entirely rather than written
                // as an empty string.
                if (dssid.isNotEmpty()) {
                    data.putString(KEY_DS_IDENTIFIER, dssid)
                }
            }
            is ExperimenterAnalyticsPublisherData -> {
                data.putString(KEY_SERVER_SIDE_TEST, it.serverSideCookie)
                data.putString(KEY_CLIENT_SIDE_TEST, it.clientSideCookie)
            }
            is MvpdAnalyticsPublisherData -> {
                // Either MVPD or ISP authentication counts as TVE-authenticated; MVPD false with
                // ISP true writes Yes here, Yes for ISP and No for Authenticated.
                data.putString(
                    KEY_TVE_AUTHENTICATED,
                    (it.isMvpdAuthenticated || it.isIspAuthenticated).yesOrNo()
                )
                data.putString(KEY_ISP_AUTHENTICATED, it.isIspAuthenticated.yesOrNo())
                // Always written as No, independent of the input.
                data.putString(KEY_SSO_AUTHENTICATED, "No")
                data.putString(KEY_AUTHENTICATED, it.isMvpdAuthenticated.yesOrNo())
                // Only null falls back to the placeholder name; an empty name is written as is.
                data.putString(KEY_MVPD_NAME, it.mvpdName ?: VALUE_NO_MVPD_NAME)
                data.putString(KEY_MVPD_UPSTREAM_USER_ID, it.mvpdUpstreamUserId)
                // Null and empty are both mapped to no subscription, and the same applies to
                // category codes below.
                data.putString(
                    KEY_PRODUCT_SUBSCRIPTIONS,
                    it.productSubscriptions.orEmpty().ifEmpty { VALUE_NO_SUBS }
                )
                data.putString(
                    KEY_CATEGORY_CODES,
                    it.categoryCodes.orEmpty().ifEmpty { VALUE_NO_SUBS }
                )
            }
            is OneIdAnalyticsPublisherData -> {
                data.putString(KEY_SWID, it.swid)
                data.putString(
                    KEY_LOGGED_IN,
                    if (it.loggedIn) {
                        VALUE_LOGGED_IN
                    } else {
                        VALUE_LOGGED_OUT
                    }
                )
                data.putString(KEY_HAS_FAVORITES, it.hasFavorites.yesOrNo())
            }
        }
    }
}

/**
 * Output key names; they are private to this file, so changing one changes only what this
 * formatter emits.
 */
private const val KEY_APP_NAME = "AppName"
private const val KEY_APP_VERSION = "AppVersion"
private const val KEY_PLATFORM = "Platform"
private const val KEY_LANGUAGE = "Language"
private const val KEY_USER_AGENT = "UserAgent"
private const val KEY_OS_VERSION = "OSVersion"
private const val KEY_REFERRING_APP = "ReferringApp"
private const val KEY_SECTION = "Section"
private const val KEY_ADVERTISING_ID = "adid"
private const val KEY_ENTITLEMENTS = "Entitlements"
private const val KEY_PURCHASE_METHOD = "PurchaseMethod"
private const val KEY_ENTITLEMENTS_STATUS = "entitlements_status"
private const val KEY_BUNDLED_SUBSCRIPTIONS = "disneyplusbundle"
private const val KEY_DS_IDENTIFIER = "dssid"
private const val KEY_SERVER_SIDE_TEST = "serverSideTest"
private const val KEY_CLIENT_SIDE_TEST = "clientSideTest"
private const val KEY_ISP_AUTHENTICATED = "isptveauthenticated"
private const val KEY_SSO_AUTHENTICATED = "ssotveauthenticated"
private const val KEY_TVE_AUTHENTICATED = "tveauthenticated"
private const val KEY_MVPD_NAME = "AffiliateName"
private const val KEY_MVPD_UPSTREAM_USER_ID = "usid"
private const val KEY_AUTHENTICATED = "Authenticated"
private const val KEY_PRODUCT_SUBSCRIPTIONS = "productsubscriptions"
private const val KEY_CATEGORY_CODES = "categorycodes"
private const val KEY_SWID = "swid"
private const val KEY_LOGGED_IN = "LoginStatus"
private const val KEY_HAS_FAVORITES = "HasFavorites"

/**
 * Fallback and status texts written in place of empty, missing or boolean inputs.
 */
private const val VALUE_REFERRING_APP_NA = "N/A"
private const val VALUE_NO_ENTITLEMENTS = "no entitlements"
private const val VALUE_NO_SUBSCRIPTIONS = "not subscribed"
private const val VALUE_ACTIVE_SUBSCRIPTIONS = "active"
private const val VALUE_INACTIVE_SUBSCRIPTIONS = "inactive"
private const val VALUE_NO_SUBS = "no subscription"
private const val VALUE_NO_MVPD_NAME = "No Affiliate Name"
private const val VALUE_LOGGED_OUT = "logged out"
private const val VALUE_LOGGED_IN = "logged in"

/**
 * Writes only non-null values, so a null neither adds the key nor clears a value that an earlier
 * element already put under it.
 */
private fun MutableMap<String, String>.putString(key: String, value: String?) {
    value?.let {
        this[key] = it
    }
}
