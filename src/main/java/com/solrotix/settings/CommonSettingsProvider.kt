/*
 * Shared settings queries and actions: log-in and feature flags, the signed-in email, translating
 * strings by key, page navigation, preference access, and starting log-in either through an
 * activity result launcher or as a guided-step fragment.
 */
package com.solrotix.settings

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.activity.result.ActivityResultLauncher
import androidx.leanback.app.GuidedStepSupportFragment

interface CommonSettingsProvider {
    fun getMvpdName(): String?
    fun isAffiliateLoggedIn(): Boolean
    fun isOneIdLoggedIn(): Boolean
    fun getFlagshipEnabled(): Boolean
    fun getPrePurchaseRegistrationEnabled(): Boolean
    fun getOneIdEmail(): String
    fun displayPage(pageURI: String)
    fun translateString(key: String): String
    fun enableAlexa(enable: Boolean)
    fun getSharedPreferences(): SharedPreferences
    fun updateSpoilerModePreference(context: Context)
    fun dualAuthLogIn(activityLauncher: ActivityResultLauncher<Intent>, navMethod: String)
    fun getLogInFragment(navMethod: String): GuidedStepSupportFragment
}
