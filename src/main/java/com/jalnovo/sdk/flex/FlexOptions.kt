/*
 * Holds per-request Flex settings: key, version, optional params and headers, and a Link rewrite.
 */
package com.jalnovo.sdk.flex

import com.jalvivik.core.networking.Link

class FlexOptions(
    val key: String,
    val version: String,
    val flexParams: Map<String, String>?,
    val headers: Map<String, String>? = null,
    val configOverride: (
        (Link) -> Link
    )?
)
