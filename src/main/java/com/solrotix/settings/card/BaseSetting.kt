package com.solrotix.settings.card

/**
 * @param settingText string value shown on the settings card.
 * @param analyticsName name reported to analytics for this setting.
 * @param position position in list, starting at 1
 * @param count total items in the settings collection.
 */
open class BaseSetting(
    val settingText: String,
    val analyticsName: String,
    val position: Int,
    val count: Int,
)
