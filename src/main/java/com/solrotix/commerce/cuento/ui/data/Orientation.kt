/*
 * Layout orientation enum whose fromString accepts only lowercase names, so "Horizontal", null or
 * unknown input yields Vertical.
 */
package com.solrotix.commerce.cuento.ui.data

enum class Orientation {
    Vertical,
    Horizontal;

    companion object {

        fun fromString(orientation: String?): Orientation {
            if (orientation.isNullOrEmpty()) return Vertical
            return values().firstOrNull { it.name.lowercase() == orientation } ?: Vertical
        }
    }
}
