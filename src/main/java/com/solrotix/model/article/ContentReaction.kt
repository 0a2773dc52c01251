/*
 * Holds a reaction's count, image and name as optional strings, each null by default.
 */
package com.solrotix.model.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ContentReaction(public val count: String? = null, public val image: String? = null, public val name: String? = null)
