/*
 * Shared dimensions, timings, pivot fractions and colors for the UI, plus fade transitions built
 * from them.
 */
package com.solrotix.ui

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.unit.dp

const val BUTTON_ANIMATION_DURATION = 250

const val FOCUS_SCALE = 1.08f

val SIDE_NAVIGATION_PADDING_OVERRIDE = 60.dp

/**
 * -60.dp / 2 gives -30.dp, an offset of half the side navigation override.
 */
val SIDE_NAVIGATION_CENTERED_CONTENT = -SIDE_NAVIGATION_PADDING_OVERRIDE / 2

val VIDEO_IMAGE_HEIGHT = 361.dp

val HEADER_BUTTON_HEIGHT = 34.dp

val HEADER_BUTTON_PADDING = 24.dp

val HEADER_BUTTON_MIN_WIDTH = 113.dp

val LIVE_DOT_SIZE = 5.dp

// Spacing and Padding Constants
val PAGE_OUTSIDE_MARGIN = 24.dp

// Side Navigation with padding
val SIDE_NAV_CONTENT_PADDING = SIDE_NAVIGATION_PADDING_OVERRIDE + PAGE_OUTSIDE_MARGIN

// Entity Page
val ENTITY_PAGE_CONTENT_PADDING = 57.dp

val SHARED_TOP_BOTTOM_MARGINS = 37.dp

val SHARED_TOP_MARGINS = 25.dp

val VIDEO_HEADER_TOP_BOTTOM_MARGINS = 81.dp

// Same as Entity, except no Side Nav
val VIDEO_HEADER_TOP_BOTTOM_MARGINS_NO_SIDE_NAV = 57.dp
/**
 * Both fades run linearly for BUTTON_ANIMATION_DURATION, 250 ms, with no delay, starting from or
 * ending at fully transparent.
 */
val fadeInAnimation = fadeIn(
    animationSpec = tween(
        durationMillis = BUTTON_ANIMATION_DURATION,
        easing = LinearEasing,
        delayMillis = 0
    ),
    initialAlpha = 0.0f
)

val fadeOutAnimation = fadeOut(
    animationSpec = tween(
        durationMillis = BUTTON_ANIMATION_DURATION,
        easing = LinearEasing,
        delayMillis = 0
    ),
    targetAlpha = 0.0f
)
/**
 * The division happens at compile time, giving 0.0825f as a fraction instead of a dp value.
 */
const val SIDE_NAVIGATION_ROW_PARENT_PIVOT = 82.5f / 1000

/**
 * 60f / 1000 gives 0.06f.
 */
const val ENTITY_PAGE_ROW_PARENT_PIVOT = 60f / 1000

const val COMPOSE_FOCUS_DELAY = 200L

/**
 * Read as an ARGB color int, this is white with alpha 0x3D, which is 61 of 255 or about 24%.
 */
const val BUTTON_UNFOCUSED_BG_COLOR = 0x3DFFFFFF
