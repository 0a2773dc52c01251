package com.solrotix.ui.navigation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Backdrop of the open drawer: pure black over the top BG_GRADIENT_STEP of the height, then
 * blending to BG_GRADIENT_END_COLOR at the bottom.
 */
internal fun createNavigationBackground(): Brush =
    Brush.verticalGradient(
        colorStops = arrayOf(
            0.0f to Color(BG_GRADIENT_START_COLOR),
            BG_GRADIENT_STEP to Color(BG_GRADIENT_START_COLOR),
            1.0f to Color(BG_GRADIENT_END_COLOR),
        )
    )

/** Exposes the navigation state on the drawer column, so tests can read what it shows. */
val NavigationUiStateKey = SemanticsPropertyKey<NavigationUiState>("NavigationUiState")
var SemanticsPropertyReceiver.navigationUiState by NavigationUiStateKey

internal fun uiStateSemantics(uiState: NavigationUiState): SemanticsPropertyReceiver.() -> Unit = {
    navigationUiState = uiState
}

/**
 * The settings row is the last row of the drawer. Its position, taken at its right edge and top,
 * in pixels of the root, anchors the settings tooltip (whose arrow points left at the row); other
 * rows leave the offset alone.
 */
internal fun pageTooltipPosition(
    index: Int,
    uiState: NavigationUiState,
    settingsTooltipOffset: MutableState<Offset>
): (LayoutCoordinates) -> Unit = { coordinates ->
    if (index == uiState.pageDefinitions.size - 1) {
        val position = coordinates.positionInRoot()
        settingsTooltipOffset.value = Offset(
            x = position.x + coordinates.size.width,
            y = position.y
        )
    }
}

/** The app's full logo at the top of the drawer; it never takes focus. */
@Composable
internal fun EspnLogo(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = R.drawable.nav_icon_espn_full),
        contentDescription = null,
        modifier = modifier
            .animateContentSize()
            .width(ProviderLogoMaxWidth)
            .focusable(enabled = false),
        alignment = Alignment.CenterStart,
    )
}
