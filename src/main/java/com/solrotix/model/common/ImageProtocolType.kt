/*
 * Kinds of image source an image URL can name, with one Boolean check per kind.
 */
package com.solrotix.model.common

enum class ImageProtocolType {
    ICON_FONT,
    IMAGE_NAMED,
    WEB;

    val iconFont: Boolean
        get() = this == ICON_FONT

    val imageNamed: Boolean
        get() = this == IMAGE_NAMED

    val web: Boolean
        get() = this == WEB
}
