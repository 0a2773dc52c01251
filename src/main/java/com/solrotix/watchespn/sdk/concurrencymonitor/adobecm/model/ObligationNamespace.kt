/*
 * Each constant's @Json name equals its namespace string, so the JSON value and the namespace
 * property always match.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.Json

enum class ObligationNamespace(val namespace: String) {

    @Json(name = "adobe.primetime.cm")
    CM(namespace = "adobe.primetime.cm"),

    @Json(name = "adobe.primetime.authentication")
    AUTHENTICATION(namespace = "adobe.primetime.authentication"),
}
