package com.solrotix.commerce.core.launcher

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This sealed class provides more details into the outcome of calling launchPaywall
 */
sealed class PaywallResult : Parcelable {
    /**
     * Paywall has been successfully launched.
     */
    @Parcelize
    data object Launched : PaywallResult()

    /**
     * Paywall has finished with a successful outcome.
     */
    @Parcelize
    data object Success : PaywallResult()

    /**
     * Paywall was recalled within the same paywall session.
     * Indicates host should relaunch the correct screen or page to continue the experience
     */
    @Parcelize
    data object Reload : PaywallResult()

    /**
     * Paywall was dismissed or cancelled by the user.
     */
    @Parcelize
    data object Cancelled : PaywallResult()

    /**
     * Represents a failure to launch a paywall
     */
    sealed class Error : PaywallResult() {
        /**
         * A request exception occurred when launching paywall
         *
         * @param message The exception error message
         */
        @Parcelize
        data class RequestException(val message: String) : Error()
    }
}
