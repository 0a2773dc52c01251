package com.solrotix.commerce.cuento.ui.data

enum class CuentoAlignment {
    Left,
    Center,
    Right;

    companion object {
        fun fromString(alignment: String?): CuentoAlignment {
            if (alignment.isNullOrEmpty()) return Left
            // Only lowercase input matches, so "Center" or unknown values return Left.
            return values().firstOrNull { it.name.lowercase() == alignment } ?: Left
        }
    }
}
