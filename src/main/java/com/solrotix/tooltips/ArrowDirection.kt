/*
 * Directions a tooltip's arrow can point, passed through a TooltipDefinition.
 */
package com.solrotix.tooltips

enum class ArrowDirection {
    Left, Right, Up, Down
}
