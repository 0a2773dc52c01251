/*
 * Defines two composable lambdas for an open side navigation drawer: a gradient backdrop and a
 * logo image. Each has an AnimatedVisibilityScope receiver, so it can only run inside such a
 * scope, for example as AnimatedVisibility content.
 */
package com.solrotix.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * Draws two full-height canvases side by side from the start edge. The first, NavigationWidthOpen
 * wide, holds solid BG_GRADIENT_START_COLOR from the top down to the BG_GRADIENT_STEP fraction and
 * then blends to BG_GRADIENT_END_COLOR at the bottom. The second, NavigationGradientOpen wide,
 * sits just after it and fades from black to transparent, so the panel edge blends into what lies
 * behind.
 */
internal val openDrawerBackdrop: @Composable AnimatedVisibilityScope.() -> Unit = { Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        content =
            {
                val brush =
                    Brush.verticalGradient(
                        colorStops =
                        arrayOf(
                            0.0f to Color(BG_GRADIENT_START_COLOR),
                            BG_GRADIENT_STEP to Color(BG_GRADIENT_START_COLOR),
                            1.0f to Color(BG_GRADIENT_END_COLOR),
                        ),
                    )

                Canvas(
                    onDraw = {
                        drawRect(brush)
                    },
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .width(NavigationWidthOpen),
                )
                Canvas(
                    onDraw = {
                        drawRect(Brush.horizontalGradient(listOf(Color.Black, Color.Transparent)))
                    },
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .width(NavigationGradientOpen),
                )
            },
    ) }

/**
 * The image gets a fixed EspnLogoHeight and a width of ProviderLogoMaxWidth. CenterStart keeps it
 * at the start of that box. focusable(enabled = false) keeps it out of focus traversal, and
 * animateContentSize animates changes in its measured size.
 */
internal val openDrawerLogo: @Composable AnimatedVisibilityScope.() -> Unit = { Image(
        painter = painterResource(id = R.drawable.nav_icon_espn_full),
        contentDescription = "ESPN",
        modifier =
            Modifier
                .height(height = EspnLogoHeight)
                .animateContentSize()
                .width(width = ProviderLogoMaxWidth)
                .focusable(enabled = false),
        alignment = Alignment.CenterStart,
    ) }
