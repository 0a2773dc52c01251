/*
 * Lists the places a login can start from as a closed set of Parcelable singletons; the three
 * paywall cases share PaywallSource so they can be matched together.
 */
package com.solrotix.auth.oneid

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LoginSource : Parcelable {
    @Parcelize
    data object Settings : LoginSource()

    @Parcelize
    data object UserEducation : LoginSource()

    sealed class PaywallSource : LoginSource() {
        @Parcelize
        data object Purchase : PaywallSource()

        @Parcelize
        data object Login : PaywallSource()

        @Parcelize
        data object Register : PaywallSource()
    }
}
