/*
 * Starts the paywall signpost, then attaches the action, airing ID and requested entitlement as
 * attributes on the same flow. Null arguments are passed through as attribute values.
 */
@file:JvmName("CuentoCommerceInteractorKt")

package com.solrotix.commerce.cuento

import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.observability.constant.PaywallWorkflow

fun SignpostManager.trackFetchPaywallStarted(action: String?, airingId: String?, requestedEntitlement: String?) {
    startSignpost(PaywallWorkflow.CUENTO_PAYWALL)
    putAttribute(PaywallWorkflow.CUENTO_PAYWALL, "Action Context", action)
    putAttribute(PaywallWorkflow.CUENTO_PAYWALL, "Airing ID Context", airingId)
    putAttribute(PaywallWorkflow.CUENTO_PAYWALL, "Entitlement Context", requestedEntitlement)
}
