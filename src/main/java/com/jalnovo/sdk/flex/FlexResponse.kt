package com.jalnovo.sdk.flex

/**
 * A Flex response.
 *
 * @param flexResponse the wrapped response
 * @param headers if any
 */
data class FlexResponse<out T : BaseFlexResponse<*>>(
    val flexResponse: T,
    val headers: Map<String, String>
)
