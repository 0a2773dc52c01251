@file:JvmName("ColorKt")

package com.solrotix.commerce.cuento.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import com.solrotix.ui.theme.Black
import com.solrotix.ui.theme.White

val PrimaryButtonUnfocusedBackground = White.copy(alpha = .24f)
val PrimaryButtonPressedBackground = Color(0xFFCECFCF)
val PrimaryButtonDisabledBackground = White.copy(alpha = .16f)
val PlanBorder = Color(0xFF5A5B5C)
/**
 * Shares PlanBorder, so changing the border colour also moves the gradient start.
 */
val PlanGradientStart = PlanBorder
val PlanGradientEnd = Black
val PlanGradientStartOffset = Offset(135f, 0f)
val PlanGradientEndOffset = Offset(225f, 360f)
val OfferCardBorder = Color(0xFF48494A)
/**
 * Alpha 0x99 is 153/255, about 60% opacity.
 */
val OfferCardGradientStart = Color(0x99333333)
val OfferCardGradientEnd = Color(0x99686868)
val OfferCardGradientStartOffset = Offset(20f, 100f)
val OfferCardGradientEndOffset = Offset(160f, 780f)
val DisabledButtonText = White.copy(alpha = .52f)
val SubText = Color(0xFFC7C7C9)
val DisabledText = Color(0xFFA1A2A3)
