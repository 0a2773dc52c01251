/*
 * Maps a paywall action string to an enum value, matching case-insensitively and falling back to
 * Main when the string is null or matches no entry.
 */
package com.solrotix.commerce.cuento

enum class PaywallAction(val action: String) {
    AccountHold("accountHold"),
    Entitlement("entitlement"),
    Event("event"),
    Generic("generic"),
    Upgrade("upgrade"),
    Downgrade("downgrade"),
    SwitchPlan("switchPlan"),
    PPV("ppv"),
    ResumeSubscription("resumeSubscription"),
    Main("main");

    companion object {
        fun fromString(action: String?): PaywallAction {
            return entries.find { it.action.equals(action, ignoreCase = true) } ?: Main
        }
    }
}
