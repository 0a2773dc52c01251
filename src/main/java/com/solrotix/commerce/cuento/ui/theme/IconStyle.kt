/*
 * Icon style enum whose fromString ignores case, with null or unknown names falling back to
 * Default.
 */
package com.solrotix.commerce.cuento.ui.theme

enum class IconStyle : CuentoStyle {
    Default,
    CircledCheckmark;

    companion object {

        fun fromString(style: String?): IconStyle {
            return values().firstOrNull { it.name.equals(style, ignoreCase = true) }
                ?: Default
        }
    }
}
