/*
 * Screen kinds recorded on DualAuthPageAnalyticsEventData through its screenType property.
 */
package com.solrotix.analytics.event.oneid

enum class OneIdAuthAnalyticsScreenType {
    SETTINGS,
    PAYWALL_LOGIN,
    PAYWALL_PURCHASE,
    LOGIN
}
