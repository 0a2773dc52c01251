/*
 * Defines two Material 3 color schemes from the shared palette constants: a dark one, and a second
 * one copied from it.
 */
package com.solrotix.ui.theme

import androidx.compose.material3.darkColorScheme

/**
 * Surface uses Yellow_100 with White content, while both the secondary and tertiary containers are
 * White with Black content.
 */
private val EspnDarkColorScheme = darkColorScheme(
        primary = Gray_100,
        onPrimary = White,
        primaryContainer = Gray_100,
        onPrimaryContainer = White,
        inversePrimary = Black,
        secondary = Gray_50,
        onSecondary = White,
        secondaryContainer = White,
        onSecondaryContainer = Black,
        tertiary = Red_100,
        onTertiary = White,
        tertiaryContainer = White,
        onTertiaryContainer = Black,
        background = Black,
        onBackground = White,
        surface = Yellow_100,
        onSurface = White,
        surfaceVariant = Gray_90,
        onSurfaceVariant = White,
        inverseSurface = Gray_10,
        inverseOnSurface = Black,
        error = Error_Dark,
        onError = White,
        errorContainer = Gray_90,
        onErrorContainer = White,
        outline = White
)

/**
 * The copy keeps every other role of the dark scheme, so the background stays Black even here.
 */
private val EspnLightColorScheme = EspnDarkColorScheme.copy(
    error = Error_Light
)
