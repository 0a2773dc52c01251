/*
 * Adds two extensions: one registers the purchase plugin on a Bootstrapper, and the other looks it
 * up on a session and wraps it as a PurchaseApi.
 */
package com.solrotix.dss.purchase

import com.jalnovo.sdk.plugin.PluginApi
import com.jalnovo.sdk.purchase.dss.DssPurchaseApi
import com.jalnovo.sdk.purchase.dss.DssPurchasePlugin
import com.solrotix.dss.core.bootstrapper.Bootstrapper
import com.solrotix.dss.core.session.JalviVikSession

fun JalviVikSession.getPurchaseApi(): PurchaseApi {
    val pluginApi: PluginApi? = this.getPluginApi(DssPurchaseApi::class.java)
    // The cast throws if the lookup yields null or a value that is not a DssPurchaseApi.
    return PurchaseApiWrapper(pluginApi as DssPurchaseApi)
}

fun Bootstrapper.usePurchaseApi(): Bootstrapper {
    // Returning this lets the call be chained.
    plugin(DssPurchasePlugin::class.java)
    return this
}
