package com.jalnovo.sdk.flex

/**
 * Flex response.
 *
 * @property data           The response data
 * @property metadata       Optional response metadata
 * @property error          Error, if any
 */
interface BaseFlexResponse<out T> {
    /**
     * A response counts as empty only when data, metadata and error are all null.
     */
    val data: T?
    val metadata: FlexResponseMetadata?
    val error: FlexError?
    fun isEmpty(): Boolean = data == null && metadata == null && error == null
}
