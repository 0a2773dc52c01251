/*
 * Splits image URL text into a protocol and the rest, and derives the image kind from the
 * protocol, ignoring case.
 */
package com.solrotix.model.common

data class ImageResource(val urlText: UrlText) {
    private val parts: Pair<String, String>
    val protocol: String
        get() = parts.first
    val protocolRelativeUrl: String
        get() = parts.second
    val protocolType: ImageProtocolType

    init {
        // Only exactly two pieces count; text with no "://" or with two of them leaves both parts
        // empty, giving WEB.
        val partsAsArray = urlText.value.split(PROTOCOL_SEPARATOR).takeIf { it.size == 2 }
        parts = partsAsArray?.let { 
            it[0] to it[1] 
        } ?: "" to ""

        protocolType = when {
            protocol.equals(PROTOCOL_ICON_FONT, true) -> ImageProtocolType.ICON_FONT
            protocol.equals(PROTOCOL_IMAGE_NAMED, true) -> ImageProtocolType.IMAGE_NAMED
            else -> ImageProtocolType.WEB
        }
    }
}
