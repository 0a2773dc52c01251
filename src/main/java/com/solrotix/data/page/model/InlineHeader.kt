/*
 * Inline header bucket content, valid only when its button style has a non-empty link.
 */
package com.solrotix.data.page.model

import kotlinx.parcelize.Parcelize

@Parcelize
public data class InlineHeader(
    val imageIcon: String?,
    val style: ButtonStyle?
) : BaseBucketContent() {
    override fun isValid(): Boolean {
        return !style?.link.isNullOrEmpty()
    }

    public fun isCatalog(): Boolean = style?.action?.startsWith("watchPage") == true
}
