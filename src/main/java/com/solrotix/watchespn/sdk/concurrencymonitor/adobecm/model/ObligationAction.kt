/*
 * Wire strings "refresh" and "logout" map to these constants through their @Json names.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.Json

enum class ObligationAction {
    @Json(name = "refresh")
    REFRESH,

    @Json(name = "logout")
    LOGOUT
}
