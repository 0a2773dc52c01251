/*
 * Holds share text and a link; linkUrl reads the link action's url, falling back to fullURL, and
 * is null without a link or action.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Share(
    val description: String? = "",
    val headline: String? = "",
    val link: Link? = null
) {

    val linkUrl: String?
        get() = link?.action?.let { it.url ?: it.fullURL }
}
