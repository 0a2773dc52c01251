package com.solrotix.commerce.cuento.ui.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.solrotix.commerce.cuento.ui.components.CustomTvButton
import com.solrotix.ui.theme.t30

/**
 * Button styles a paywall module can ask for. Primary, Inner, FillPurchase and LongPurchase are
 * the purchase (yellow) buttons, the others the secondary (white) ones; the Fill styles and Inner
 * take the width they are given, the Long styles a fixed grid width, and Short is the compact one.
 * Sizes are built from [baseSpacing], so a 16 dp side padding is four units.
 */
enum class ButtonStyle(
    val contentPadding: PaddingValues,
    val minWidth: Dp,
    val minHeight: Dp,
) : CuentoStyle {
    Primary(RegularPadding, CustomTvButton.DEFAULT_MIN_WIDTH, CustomTvButton.DEFAULT_MIN_HEIGHT),
    Inner(RegularPadding, CustomTvButton.DEFAULT_MIN_WIDTH, CustomTvButton.DEFAULT_MIN_HEIGHT),
    FillPurchase(RegularPadding, CustomTvButton.DEFAULT_MIN_WIDTH, CustomTvButton.DEFAULT_MIN_HEIGHT),
    LongPurchase(RegularPadding, CustomTvButton.DEFAULT_MIN_WIDTH, CustomTvButton.DEFAULT_MIN_HEIGHT),
    Normal(RegularPadding, CustomTvButton.DEFAULT_MIN_WIDTH, CustomTvButton.DEFAULT_MIN_HEIGHT),
    FillNormal(RegularPadding, CustomTvButton.DEFAULT_MIN_WIDTH, CustomTvButton.DEFAULT_MIN_HEIGHT),
    LongMenu(RegularPadding, CustomTvButton.DEFAULT_MIN_WIDTH, CustomTvButton.DEFAULT_MIN_HEIGHT),
    Short(ShortPadding, CustomTvButton.DEFAULT_MIN_WIDTH, baseSpacing * 8);

    companion object {
        /** Label style of every button; the colour is set per state by the button. */
        val defaultButtonTextStyle: TextStyle
            get() = t30

        /**
         * The match on the name ignores case, so "fillpurchase" gives FillPurchase. A null or
         * unknown name gives Primary, the default button.
         */
        fun fromString(style: String?): ButtonStyle =
            values().firstOrNull { it.name.equals(style, ignoreCase = true) } ?: Primary
    }
}

/** 16 dp at the sides, 10 dp above and below. */
private val RegularPadding: PaddingValues
    get() = PaddingValues(horizontal = baseSpacing * 4, vertical = baseSpacing * 2.5f)

/** 12 dp at the sides, 6 dp above and below. */
private val ShortPadding: PaddingValues
    get() = PaddingValues(horizontal = baseSpacing * 3, vertical = baseSpacing * 1.5f)
