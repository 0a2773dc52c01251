/*
 * Holds a 4 dp base spacing unit that is visible only within this module.
 */
@file:JvmName("CuentoStyleKt")

package com.solrotix.commerce.cuento.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal val baseSpacing: Dp = 4.dp
