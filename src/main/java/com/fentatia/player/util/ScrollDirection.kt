/*
 * Horizontal scroll direction: right, left, or no movement.
 */
package com.fentatia.player.util

enum class ScrollDirection {
    RIGHT,
    LEFT,
    NONE
}
