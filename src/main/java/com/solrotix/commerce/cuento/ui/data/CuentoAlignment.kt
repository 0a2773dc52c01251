/*
 * Alignment enum whose fromString matches only lowercase names, so "Center", null or unknown input
 * falls back to Left.
 */
package com.solrotix.commerce.cuento.ui.data

enum class CuentoAlignment {
    Left,
    Center,
    Right;

    companion object {
        fun fromString(name: String?): CuentoAlignment {
            if (name.isNullOrEmpty()) return Left
            return values().firstOrNull { it.name.lowercase() == name } ?: Left
        }
    }
}
