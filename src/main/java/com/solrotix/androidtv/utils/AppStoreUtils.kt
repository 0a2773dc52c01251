/*
 * Reports true when the package manager has an installer recorded for the given application id,
 * and false when it returns null.
 */
package com.solrotix.androidtv.utils

import android.content.Context

class AppStoreUtils(
    private val applicationId: String,
    private val context: Context
) {
    fun isAppInstalledFromStore(): Boolean {
        return context
            .applicationContext
            .packageManager
            .getInstallerPackageName(applicationId) != null
    }
}
