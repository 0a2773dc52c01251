/*
 * Shared colours and gradient offsets for plan and offer cards, buttons and text, several of them
 * built as translucent white from the imported palette.
 */
@file:JvmName("ColorKt")

package com.solrotix.commerce.cuento.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import com.solrotix.ui.theme.Black
import com.solrotix.ui.theme.White

val primaryButtonUnfocusedBackground = White.copy(alpha = .24f)
val primaryButtonPressedBackground = Color(0xFFCECFCF)
val primaryButtonDisabledBackground = White.copy(alpha = .16f)
val planBorder = Color(0xFF5A5B5C)
/**
 * Shares planBorder, so changing the border colour also moves the gradient start.
 */
val planGradientStart = planBorder
val planGradientEnd = Black
/**
 * The plan gradient runs from (135, 0) to (225, 360), moving 90 across and 360 down.
 */
val planGradientStartOffset = Offset(135f, 0f)
val planGradientEndOffset = Offset(225f, 360f)
val offerCardBorder = Color(0xFF48494A)
val offerCardGradientStart = Color(0x99333333)
val offerCardGradientEnd = Color(0x99686868)
/**
 * The offer card gradient spans 140 across and 680 down, from (20, 100) to (160, 780).
 */
val offerCardGradientStartOffset = Offset(20f, 100f)
val offerCardGradientEndOffset = Offset(160f, 780f)
val disabledButtonText = White.copy(alpha = .52f)
val subText = Color(0xFFC7C7C9)
val disabledText = Color(0xFFA1A2A3)
