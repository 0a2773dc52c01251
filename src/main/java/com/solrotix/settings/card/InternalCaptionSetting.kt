/*
 * Internal captions settings card whose analytics name reuses its displayed text unchanged.
 */
package com.solrotix.settings.card

class InternalCaptionSetting(settingText: String, position: Int, count: Int) : BaseSetting(
    settingText = settingText,
    analyticsName = settingText,
    position = position,
    count = count,
)
