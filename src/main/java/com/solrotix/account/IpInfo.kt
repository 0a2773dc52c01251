/*
 * Plain value holder for the IP lookup result that callers receive.
 */
package com.solrotix.account

data class IpInfo(
    val isIpAuthenticated: Boolean,
    val affiliate: String?,
    val country: String?,
    val zipcode: String?,
    val dma: String?
)
