/*
 * Draws a focusable TV button as a clickable TV Material3 Surface wrapping a centered Row of the
 * caller's content. Callers must pass colors, while scale, shape and border fall back to
 * ClickableSurfaceDefaults. Sizing is built as one modifier chain inside the Surface: a minimum
 * size, then padding, then an optional fixed width and an optional fill-width. The interaction
 * source goes to the Surface, so a caller that passes its own can observe focus and press state.
 */
package com.solrotix.commerce.cuento.ui.components

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.ProvideTextStyle
import androidx.tv.material3.Surface

/**
 * These defaults feed defaultMinSize, which only takes effect when the incoming constraints set no
 * minimum.
 */
object CustomTvButton {
    val DEFAULT_MIN_WIDTH = 58.dp
    val DEFAULT_MIN_HEIGHT = 40.dp
}

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun CustomTvButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors,
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    minWidth: Dp = CustomTvButton.DEFAULT_MIN_WIDTH,
    fillWidth: Boolean = false,
    minHeight: Dp = CustomTvButton.DEFAULT_MIN_HEIGHT,
    width: Dp? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit
) {
    Surface(
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        modifier = modifier.semantics { role = Role.Button },
        scale = scale,
        colors = colors,
        border = border,
        interactionSource = interactionSource
    ) {
        // Text inside content that sets no explicit style takes labelMedium from the TV theme.
        ProvideTextStyle(value = MaterialTheme.typography.labelMedium) {
            // Because defaultMinSize comes before padding, the minimum includes the padding. For
            // example, a 58.dp minimum with 16.dp on each side leaves 26.dp for content.
            val textRowModifier = Modifier
                .defaultMinSize(minWidth = minWidth, minHeight = minHeight)
                .padding(contentPadding)
            // Because width is applied after padding, it sizes the content area only. For example,
            // 100.dp with 16.dp on each side gives a 132.dp button.
            var buttonModifier = width?.let { width ->
                textRowModifier.width(width)
            } ?: textRowModifier

            // When width is also set, fillMaxWidth can only fill that fixed width, so the fixed
            // width wins.
            if (fillWidth) {
                buttonModifier = buttonModifier.fillMaxWidth()
            }
            // Content narrower than the minimum is centered both ways.
            Row(
                modifier = buttonModifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}
