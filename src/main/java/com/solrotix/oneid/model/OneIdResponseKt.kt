@file:JvmName("OneIdResponseKt")

package com.solrotix.oneid.model

/**
 * These constants are private to this file and invisible elsewhere.
 */
private const val ERROR_CODE_LEGAL = "PPU_LEGAL"

private const val ERROR_KEY_CATEGORY_ACTIONABLE = "PPU_ACTIONABLE_INPUT"

private const val ERROR_KEY_CATEGORY_ADVISORY = "ADVISORY"

private const val ESPN_INSIDER_ENTITLEMENT_PRODUCT_ID = 1L

private const val TOKEN_TTL_DEFAULT_VALUE = -1L
