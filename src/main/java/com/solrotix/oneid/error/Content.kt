/*
 * Holds display text and a list of links; either may be null.
 */
package com.solrotix.oneid.error

data class Content(
    val text: String?,
    val links: List<Link>?,
)
