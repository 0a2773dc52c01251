/*
 * Groups the styling values for a bulleted label into one data class, with defaults of T15 white
 * text, 4.dp item padding, 6.dp bullet spacing, left alignment and the default icon style, so
 * copy() can change single fields.
 */
package com.solrotix.commerce.cuento.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solrotix.commerce.cuento.ui.data.CuentoAlignment
import com.solrotix.commerce.cuento.ui.theme.IconStyle
import com.solrotix.commerce.cuento.ui.theme.LabelStyle
import com.solrotix.ui.theme.white

data class BulletedLabelStyling(
    val textStyle: LabelStyle = LabelStyle.T15,
    val textColor: Color = white,
    val itemVerticalPadding: Dp = 4.dp,
    val bulletSpacing: Dp = 6.dp,
    val alignment: CuentoAlignment? = CuentoAlignment.Left,
    val iconStyle: IconStyle = IconStyle.Default
)
