/*
 * Lists the paywall, purchase and restore workflow ids, none with multi-location scope.
 */
package com.solrotix.observability.constant

enum class PaywallWorkflow(
    override val id: String,
    override val hasMultiLocationScope: Boolean
) : BaseWorkflow {
    CUENTO_PAYWALL("CuentoPaywall", false),
    CUENTO_PURCHASE("CuentoPurchase", false),
    CUENTO_RESTORE("CuentoRestore", false)
}
