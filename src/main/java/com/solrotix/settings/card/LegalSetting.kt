/*
 * Legal settings card whose analytics name is its displayed text.
 */
package com.solrotix.settings.card

class LegalSetting(settingText: String, position: Int, count: Int) : BaseSetting(
    settingText = settingText,
    analyticsName = settingText,
    position = position,
    count = count,
)
