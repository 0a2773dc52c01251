/*
 * Shared constants: the local image scheme and the drawable resource type.
 */
package com.solrotix.commerce.cuento.data

internal const val SCHEME_LOCAL_IMAGE = "local"

internal const val TYPE_RESOURCE_IDENTIFIER = "drawable"
