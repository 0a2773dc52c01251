/*
 * Paywall action kinds, each paired with the string value it carries as action.
 */
package com.solrotix.android.paywall.api

enum class PaywallAction(val action: String) {
    Article("article"),
    Entitlement("entitlement"),
    Event("event"),
    Generic("generic"),
    Main("main"),
    Onboarding("onboarding"),
    PPV("ppv"),
    SwitchPlan("switchPlan"),
    Upgrade("upgrade"),
}
