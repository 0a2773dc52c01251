/*
 * Reads a privacy flag stored in private shared preferences, and falls back to false when there is
 * no context or the read fails.
 */
package com.evtetec.data.analytics.util

import android.content.Context

internal class InternalVisionUtils {
    companion object {

        /**
         * Returns privacy value stored using context
         */
        @JvmStatic
        fun getStoredPrivacyValueUsingContext(context: Context?): Boolean {
            context?.let {
                try {
                    val sharedPref = context.getSharedPreferences("VISION_PREFERENCES_KEY", Context.MODE_PRIVATE)
                    return sharedPref.getBoolean("SDK_PRIVACY_LOCAL", false)
                } catch (e: Exception) {
                    VisionUtils.logDebug("Cannot access to the shared preferences from the provided context")
                    return false
                }
            } ?: return false
        }
    }
}
