/*
 * Stores tooltip state in encrypted shared preferences: per-tooltip display counts, a CW flag and
 * menu-opened flags. The increment and update functions write these values, and the can…BeShown
 * checks read them back to decide whether to show each tooltip.
 */
package com.solrotix.androidtv.utils

import android.content.Context
import com.solrotix.sharedpreferences.getEncryptedSharedPreferences

private const val CW_TOOLTIP_KEY = "continueWatchingTooltipKey"

private const val SFB_TOOLTIP_DISPLAY_COUNT_KEY = "startFromBeginningTooltipDisplayCountKey"

private const val SFB_MENU_OPENED_KEY = "startFromBeginningMenuOpened"

private const val SPOILER_TOOLTIP_DISPLAY_COUNT_KEY = "spoilerModeTooltipDisplayCountKey"

private const val SPOILER_SETTINGS_OPENED_KEY = "spoilerSettingsOpened"

private const val TOOLTIP_DISPLAY_ESPN_PLUS_TAB_COUNT_KEY = "playbackOptionsTooltipForEspnPlusTabDisplayCountKey"

/**
 * These flags live only for the process. Without overrideIncrementCheck, each count therefore
 * rises at most once per run; for example, three visits in one run add only 1.
 */
private var espnPlusDisplayCountIncremented = false
private var sfbDisplayCountIncremented = false
private var spoilerDisplayCountIncremented = false

/**
 * The count must be below 1, so this passes only before the first recorded display. A null context
 * gives false.
 */
fun Context?.canEspnPlusTooltipBeShown() = (this != null && this.getEncryptedSharedPreferences().getInt(TOOLTIP_DISPLAY_ESPN_PLUS_TAB_COUNT_KEY, 0) < 1)

fun Context.incrementEspnPlusTooltipDisplayCount(overrideIncrementCheck: Boolean = false) {
    if (overrideIncrementCheck || !espnPlusDisplayCountIncremented) {
        espnPlusDisplayCountIncremented = true

        val editor = this.getEncryptedSharedPreferences().edit()

        // The new value is the stored count plus one, read starting from 0 if the key is absent.
        // apply() saves it asynchronously.
        editor.putInt(TOOLTIP_DISPLAY_ESPN_PLUS_TAB_COUNT_KEY, (this.getEncryptedSharedPreferences().getInt(TOOLTIP_DISPLAY_ESPN_PLUS_TAB_COUNT_KEY, 0) + 1))

        editor.apply()
    }
}

fun Context.incrementSFBTooltipDisplayCount(overrideIncrementCheck: Boolean = false) {
    if (overrideIncrementCheck || !sfbDisplayCountIncremented) {
        sfbDisplayCountIncremented = true

        val editor = this.getEncryptedSharedPreferences().edit()

        editor.putInt(SFB_TOOLTIP_DISPLAY_COUNT_KEY, (this.getEncryptedSharedPreferences().getInt(SFB_TOOLTIP_DISPLAY_COUNT_KEY, 0) + 1))

        editor.apply()
    }
}

fun Context.incrementSpoilerTooltipDisplayCount(overrideIncrementCheck: Boolean = false) {
    if (overrideIncrementCheck || !spoilerDisplayCountIncremented) {
        spoilerDisplayCountIncremented = true

        val editor = this.getEncryptedSharedPreferences().edit()

        editor.putInt(
            SPOILER_TOOLTIP_DISPLAY_COUNT_KEY,
            (this.getEncryptedSharedPreferences().getInt(SPOILER_TOOLTIP_DISPLAY_COUNT_KEY, 0) + 1)
        )

        editor.apply()
    }
}

/**
 * Writing false makes canCWTooltipBeShown return false from now on. If the key is absent, that
 * check defaults to true, and it returns false for a null context.
 */
fun Context.updateCWTooltipPreference() {
    val editor = this.getEncryptedSharedPreferences().edit()
    editor.putBoolean(CW_TOOLTIP_KEY, false)
    editor.apply()
}

fun Context.updateSFBMenuOpenedPreference() {
    val editor = this.getEncryptedSharedPreferences().edit()
    editor.putBoolean(SFB_MENU_OPENED_KEY, true)
    editor.apply()
}

fun Context.updateSpoilerMenuOpenedPreference() {
    val editor = this.getEncryptedSharedPreferences().edit()
    editor.putBoolean(SPOILER_SETTINGS_OPENED_KEY, true)
    editor.apply()
}

fun Context?.canCWTooltipBeShown() = this?.getEncryptedSharedPreferences()?.getBoolean(CW_TOOLTIP_KEY, true) ?: false

/**
 * Allows two displays: counts 0 and 1 pass, and 2 fails. After updateSFBMenuOpenedPreference runs,
 * this returns false whatever the count.
 */
fun Context?.canSFBTooltipBeShown() = (this != null && this.getEncryptedSharedPreferences().getInt(SFB_TOOLTIP_DISPLAY_COUNT_KEY, 0) < 2 &&
    !this.getEncryptedSharedPreferences().getBoolean(SFB_MENU_OPENED_KEY, false))

/**
 * Uses the same rule as the SFB check: fewer than 2 displays and spoiler settings not yet opened.
 */
fun Context?.canSpoilerModeTooltipBeShown() = (this != null && this.getEncryptedSharedPreferences().getInt(SPOILER_TOOLTIP_DISPLAY_COUNT_KEY, 0) < 2 &&
        !this.getEncryptedSharedPreferences().getBoolean(SPOILER_SETTINGS_OPENED_KEY, false))
