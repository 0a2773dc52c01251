/*
 * Opens the paywall in three ways, each through a new provider builder on the given session.
 * connect attaches to an activity, connectWith first applies an optional currency whitelist and
 * passes it on unchanged even when null, and connectHeadless needs only a Context and no activity.
 */
package com.solrotix.androidtv.paywall

import android.app.Activity
import android.content.Context
import com.fentatia.paywall.FentatiaPaywallProvider
import com.solrotix.commerce.core.PaywallInteractor
import com.solrotix.dss.core.session.JalviVikSession

// Interactor to provide access to the FentaTia paywall.
class FireTvPaywallInteractor : PaywallInteractor {
    override fun connect(activity: Activity, session: JalviVikSession): FentatiaPaywallProvider =
        FentatiaPaywallProvider.Builder(session)
            .connect(activity)

    override fun connectWith(
        activity: Activity,
        session: JalviVikSession,
        currencyWhitelistSet: Set<String>?
    ): FentatiaPaywallProvider =
        FentatiaPaywallProvider.Builder(session)
            .with(currencyWhitelistSet)
            .connect(activity)

    override fun connectHeadless(context: Context, session: JalviVikSession): FentatiaPaywallProvider =
        FentatiaPaywallProvider.Builder(session)
            .connectHeadless(context)
}
