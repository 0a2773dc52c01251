/*
 * Answers the settings library's debug and desecured queries with two flags fixed at construction,
 * both false unless the caller passes otherwise.
 */
package com.solrotix.androidtv

import android.content.Context

import com.solrotix.settings.DebugSettingsProvider

class AppDebugSettingsProvider(
    private val isAppInDebugMode: Boolean = false,
    private val isAppInDesecuredMode: Boolean = false
) : DebugSettingsProvider {
    override fun isDebug() = isAppInDebugMode
    override fun isDesecured() = isAppInDesecuredMode
    override fun navigateToDebugSettingsOptions(context: Context) {
    }
}
