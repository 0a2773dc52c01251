/*
 * Builds a horizontal enter transition and a horizontal exit transition, each a linear fade
 * combined with a horizontal size change, plus the timings and custom easing they use. The fade
 * and the size change in each transition share one duration and one start delay, so they begin and
 * end together.
 */
package com.solrotix.ui.animations

import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/**
 * Both parts wait delayMillis and then run for ANIMATION_ENTER_DURATION (150 ms); only the
 * expansion uses FastInSlowOut.
 */
fun expandingEnterAnimation(
    delayMillis: Int = 0
) = fadeIn(tween(
    ANIMATION_ENTER_DURATION,
    delayMillis = delayMillis,
    easing = LinearEasing), initialAlpha = 0f) +
        expandHorizontally(tween(
            ANIMATION_ENTER_DURATION,
            delayMillis = delayMillis,
            easing = FastInSlowOut))

/**
 * The shrink passes no easing, so it uses tween's default.
 */
fun shrinkingExitAnimation(
    delayMillis: Int = 0
) = fadeOut(tween(
    ANIMATION_EXIT_DURATION,
    delayMillis = delayMillis,
    easing = LinearEasing), targetAlpha = 0f) +
        shrinkHorizontally(tween(
            ANIMATION_EXIT_DURATION,
            delayMillis = delayMillis))

const val ANIMATION_ENTER_DURATION = 150
const val ANIMATION_EXIT_DURATION = 200
const val ROW_ANIMATION_DELAY = 50
const val CONTENT_ANIMATION_DELAY = 50

private const val FAST_IN_SLOW_OUT_FIRST_X = 1.0f
private const val FAST_IN_SLOW_OUT_FIRST_Y = 1.2f
private const val FAST_IN_SLOW_OUT_SECOND_X = 0.0f
private const val FAST_IN_SLOW_OUT_SECOND_Y = 0.4f

/**
 * Cubic curve with control points (1.0, 1.2) and (0.0, 0.4).
 */
val FastInSlowOut =
    CubicBezierEasing(
        FAST_IN_SLOW_OUT_FIRST_X,
        FAST_IN_SLOW_OUT_FIRST_Y,
        FAST_IN_SLOW_OUT_SECOND_X,
        FAST_IN_SLOW_OUT_SECOND_Y)
