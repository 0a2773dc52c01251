package com.jalnovo.sdk.internal.error

/**
 * Exact error code strings that mark a price order as unavailable.
 */
internal val PRICE_ORDER_UNAVAILABLE_CODES = listOf(
    "price.order.106",
    "price.order.107",
    "price.order.108",
    "price.order.109",
    "price.order.114",
    "price.order.115")
