package com.solrotix.commerce.core.launcher

/**
 * Contract for launcher operations
 */
interface PaywallLauncher {
    /**
     * Launch a paywall flow
     *
     * @param data A PaywallLaunchRequestData object containing values to be used for paywall launch data
     * @param onResult Callback receiving a PaywallResult with the result of launching the paywall
     */
    fun launchPaywall(
        data: PaywallLaunchRequestData = PaywallLaunchRequestData(),
        onResult: ((PaywallResult) -> Unit)? = null
    )
}
