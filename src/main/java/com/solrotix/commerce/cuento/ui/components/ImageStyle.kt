/*
 * Parses a style string case-insensitively, falling back to NORMAL when it is null or unmatched.
 */
package com.solrotix.commerce.cuento.ui.components

internal enum class ImageStyle {
  NORMAL,
  LOGO;

  companion object {
    fun parse(style: String?): ImageStyle {
      return entries.firstOrNull { style != null && it.name.lowercase() == style.lowercase() }
        ?: NORMAL
    }
  }
}
