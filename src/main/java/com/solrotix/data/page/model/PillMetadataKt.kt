@file:JvmName("PillMetadataKt")

package com.solrotix.data.page.model

/**
 * Matched exactly, with case, against PillMetadata.displayType by isTypeBlackout.
 */
const val DISPLAY_TYPE_BLACKOUT = "Blackout"
