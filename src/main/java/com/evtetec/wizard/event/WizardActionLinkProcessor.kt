/*
 * Turns an action link, given as a string or a Uri, into a WizardScreenEvent for the wizard
 * screen. Any link whose scheme is not exactly "paywall" becomes an ExternalUrl event. Paywall
 * links are routed by their authority. The first path segment and the query parameters supply the
 * event's data, and the parameter keys carry a '$' prefix. Purchase links go on to
 * processPurchaseAction, which chooses between a plan switch and a plain purchase. An authority
 * not listed here yields null.
 */
package com.evtetec.wizard.event

import android.net.Uri

fun wizardActionLinkProcessor(input: String?): WizardScreenEvent? {
    // A null string returns null without parsing; otherwise the parsed Uri goes to the overload
    // below.
    return input?.let { Uri.parse(it) }?.let { wizardActionLinkProcessor(it) }
}

fun wizardActionLinkProcessor(uri: Uri): WizardScreenEvent? {
    val rawUrl = uri.toString()

    // The comparison is exact and case-sensitive, so any other scheme, or none at all, is passed
    // through as an external URL.
    if (uri.scheme != "paywall") {
        return WizardScreenEvent.ExternalUrl(rawUrl)
    }

    val authority = uri.authority
    val pathToken = uri.pathSegments.getOrNull(0).orEmpty()

    // Query parameter names are prefixed with '$' to form context keys
    val parameters = uri.queryParameterNames.associate { name ->
        "$$name" to (uri.getQueryParameter(name).orEmpty())
    }

    return when (authority) {
        "dismiss" -> {
            if (parameters.isEmpty()) {
                WizardScreenEvent.Exit(rawUrl)
            } else {
                WizardScreenEvent.Exit(rawUrl, parameters.values.first())
            }
        }
        "logout" -> WizardScreenEvent.Logout(rawUrl)
        "register" -> WizardScreenEvent.Register(rawUrl)
        "refresh" -> WizardScreenEvent.Refresh(rawUrl)
        "reload" -> WizardScreenEvent.Reload(rawUrl)
        "login" -> WizardScreenEvent.Login(rawUrl, parameters)
        "reset" -> WizardScreenEvent.Reset(rawUrl)

        "toggle" -> WizardScreenEvent.Toggle(rawUrl, pathToken)
        "screen" -> WizardScreenEvent.Route(rawUrl, pathToken)
        "set" -> WizardScreenEvent.ContextUpdate(rawUrl, parameters)

        "loginWithMVPD" -> WizardScreenEvent.MvpdLogin(rawUrl, parameters)
        "purchase" -> processPurchaseAction(rawUrl, parameters)
        "upgrade" -> {
            // A missing SKU parameter becomes an empty string rather than null.
            val existingSKU = parameters["\$existingSKU"].orEmpty()
            val upgradeSKU = parameters["\$upgradeSKU"].orEmpty()
            WizardScreenEvent.SwitchPlan(
                originalUri = rawUrl,
                newSku = upgradeSKU,
                oldSku = existingSKU,
            )
        }
        "restore" -> {
            // Duplicates collapse, so skus=a,b,a gives {a, b}; an empty skus= value gives a set
            // holding one empty string.
            val skus = parameters["\$skus"]?.split(",")?.toSet() ?: emptySet()
            WizardScreenEvent.Restore(rawUrl, skus)
        }
        "viewPolicies" -> WizardScreenEvent.Policies(rawUrl, parameters)
        "flowComplete" -> WizardScreenEvent.Exit(rawUrl, successAfterTransaction = true)
        else -> null
    }
}

fun processPurchaseAction(actionUrl: String, parameters: Map<String, String>): WizardScreenEvent {
    // Missing sku or purchaseType parameters become empty strings.
    val sku = parameters["\$sku"].orEmpty()
    val purchaseType = parameters["\$purchaseType"].orEmpty()
    val switchPlan = parameters["\$isSwitchPlan"]
    val existingSKU = parameters["\$existingSKU"]
    val behavior = parameters["\$behavior"]
    // Only the exact string "true" selects a plan switch; "TRUE", "1" or a missing value all give
    // a Purchase.
    return if (switchPlan == "true") {
        // A missing existingSKU becomes "", while behavior stays null when absent.
        WizardScreenEvent.SwitchPlan(actionUrl, sku, existingSKU.orEmpty(), behavior)
    } else {
        WizardScreenEvent.Purchase(actionUrl, sku, purchaseType)
    }
}
