/*
 * Holds a listing's title and subtitle as a plain value pair.
 */
package com.solrotix.androidtv.data.model

data class ContextualMenuHeader(
    val listingTitle: String,
    val listingSubtitle: String
)
