/*
 * Subscriptions settings card that reports the fixed name "subscriptions management" to analytics,
 * not its displayed text.
 */
package com.solrotix.settings.card

private const val ANALYTICS_PAGE_NAME = "subscriptions management"

class SubscriptionsSetting(settingText: String, position: Int, count: Int) : BaseSetting(
    settingText = settingText,
    analyticsName = ANALYTICS_PAGE_NAME,
    position = position,
    count = count,
)
