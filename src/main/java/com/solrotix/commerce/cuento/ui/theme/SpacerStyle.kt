package com.solrotix.commerce.cuento.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacer styles a paywall module can ask for, each a fixed gap in [baseSpacing] units along the
 * spacer's orientation. Fill is the flexible one: screens and groups give it the leftover space
 * (a weight) where their layout allows; elsewhere it takes no space.
 */
enum class SpacerStyle(val size: Dp) : CuentoStyle {
    XXSmall(baseSpacing),
    XSmall(baseSpacing * 2),
    Small(baseSpacing * 3),
    Medium(baseSpacing * 4),
    Large(baseSpacing * 6),
    XLarge(baseSpacing * 8),
    XXLarge(baseSpacing * 12),
    Fill(0.dp),
    Default(baseSpacing * 4);

    companion object {
        /**
         * The match on the name ignores case, so "xlarge" gives XLarge. A null or unknown name
         * gives Default.
         */
        fun fromString(style: String?): SpacerStyle =
            values().firstOrNull { it.name.equals(style, ignoreCase = true) } ?: Default
    }
}
