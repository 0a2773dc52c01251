/*
 * Supplies help screen data: version values and string, a support token, an asynchronously fetched
 * support code, and a view decoration hook.
 */
package com.solrotix.settings

import android.view.View
import io.reactivex.Single

interface HelpSettingsProvider {
    fun addRectangleToView(view: View?)
    fun getVersionCode(): Int
    fun getVersionName(): String?
    fun getVersionString(): String
    fun getSupportToken(): String
    fun getEspnPlusSupportCode(): Single<String>
}
