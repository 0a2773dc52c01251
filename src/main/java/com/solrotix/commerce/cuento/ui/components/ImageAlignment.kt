/*
 * Each alignment carries its lowercase name as a string value.
 */
package com.solrotix.commerce.cuento.ui.components

enum class ImageAlignment(val value: String) {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right"),
    FULL("full"),
}
