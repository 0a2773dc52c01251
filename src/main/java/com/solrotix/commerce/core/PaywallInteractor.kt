/*
 * Declares three ways to get an AbstractPaywallProvider for a JalviVikSession: from a Context
 * without an Activity, from an Activity, or from an Activity with an optional currency whitelist.
 */
package com.solrotix.commerce.core

import android.app.Activity
import android.content.Context
import com.fentatia.paywall.AbstractPaywallProvider
import com.solrotix.dss.core.session.JalviVikSession

interface PaywallInteractor {
    fun connectHeadless(context: Context, session: JalviVikSession): AbstractPaywallProvider
    fun connect(activity: Activity, session: JalviVikSession): AbstractPaywallProvider
    fun connectWith(
            activity: Activity,
            session: JalviVikSession,
            currencyWhitelistSet: Set<String>?
    ): AbstractPaywallProvider
}
