/*
 * Account actions for settings: clearing stored authentication and pre-flight data, starting a
 * provider log-in from a guided-step fragment, and logouts returned as Completables.
 */
package com.solrotix.settings

import androidx.leanback.app.GuidedStepSupportFragment
import io.reactivex.Completable

interface AccountSettingsProvider {
    fun clearAuthenticationTokenResponse()
    fun startAdobePassLogIn(guidedStepSupportFragment: GuidedStepSupportFragment, navMethod: String)
    fun adobePassLogout(): Completable
    fun clearPreFlightAuth()
    fun oneIdLogout(): Completable
}
