/*
 * Reports the debug and desecured flags and opens debug settings options.
 */
package com.solrotix.settings

import android.content.Context

interface DebugSettingsProvider {
    fun isDebug(): Boolean
    fun isDesecured(): Boolean
    fun navigateToDebugSettingsOptions(context: Context)
}
