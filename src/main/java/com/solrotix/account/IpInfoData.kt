/*
 * Extension helpers that turn a decoded IpInfoDto into an auth flag, the raw address and an
 * IpInfo, replacing each missing nested value with an empty string.
 */
package com.solrotix.account

fun IpInfoDto.isIpAuthenticated(): Boolean {
    // True only when an ISP name is present and non-empty.
    return !(user?.authentication?.isp?.name.isNullOrEmpty())
}

fun IpInfoDto.ipAddress(): String {
    return user?.location?.ip ?: ""
}

fun IpInfoDto.buildIpInfo(): IpInfo {
    val isIpAuthenticated = this.isIpAuthenticated()
    val affiliate = this.user?.authentication?.isp?.name ?: ""
    val country = this.user?.location?.country ?: ""
    val zipcode = this.user?.location?.zipcode ?: ""
    val dma = this.user?.location?.dma ?: ""

    return IpInfo(
        isIpAuthenticated = isIpAuthenticated,
        affiliate = affiliate,
        country = country,
        zipcode = zipcode,
        dma = dma
    )
}
