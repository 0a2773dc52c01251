/*
 * Describes a subtitle font file and the language it is used for.
 */
package com.fentatia.player.subtitle.customfont

/**
 * Locale = * means all languages
 */
data class CustomFontConfiguration(
    val fontFilePath: String,
    val language: String,
    val applyEmbeddedStyles: Boolean = false
) {
    companion object {
        const val DEFAULT_FONT = "DEFAULT_FONT"
        const val ALL_LANGUAGE_WILDCARD = "*"
    }

    /**
     * Takes the last path segment up to its first dot, so "fonts/My.Font.ttf" gives "My".
     */
    val fontName: String
        get() = fontFilePath.split("/").last().split(".").first()
}
