package com.solrotix.commerce.core.launcher

import android.os.Parcelable
import com.solrotix.commerce.core.ProgramData
import com.solrotix.commerce.core.analytics.PaywallNavMethod
import kotlinx.parcelize.Parcelize

/**
 * Data class used to pass event details to a paywall launch
 *
 * @param airingId               - (optional) The identifier of the airing that triggered the paywall.
 * @param requestedEntitlements  - Set of entitlements requested when launching a paywall. An entitlement denotes
 *                                 a set of content that the user has access to.
 * @param paywallAction          - (optional) Action performed at the time of paywall, such as the button
 *                                 or banner tapped.
 * @param navMethod              - (optional) Identifies the UI location and event that started the paywall flow
 * @param commerceQueryParams    - (optional) Launcher defined query params
 * @param programData            - (optional) Program data object needed for analytics requirements
 */
@Parcelize
data class PaywallLaunchRequestData(
    val airingId: String? = null,
    val requestedEntitlements: Set<String> = emptySet(),
    val paywallAction: String? = null,
    val navMethod: PaywallNavMethod? = null,
    val commerceQueryParams: String? = null,
    val programData: ProgramData? = null
) : Parcelable
