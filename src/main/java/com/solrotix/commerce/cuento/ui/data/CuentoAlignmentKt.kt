/*
 * Maps an optional alignment to Compose TextAlign, where null and Left give Start and Right gives
 * End, so right-to-left layouts mirror.
 */
@file:JvmName("CuentoAlignmentKt")

package com.solrotix.commerce.cuento.ui.data

import androidx.compose.ui.text.style.TextAlign

fun CuentoAlignment?.toTextAlign(): TextAlign {
    return when (this) {
        null,
        CuentoAlignment.Left -> TextAlign.Start
        CuentoAlignment.Center -> TextAlign.Center
        CuentoAlignment.Right -> TextAlign.End
    }
}
