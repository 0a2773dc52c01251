// Stand-in for androidx.tv.material3 Surface, ClickableSurfaceDefaults and the ClickableSurface*
// style classes (androidx.tv:tv-material, not served here). Not the real library: a small working
// replacement built on the served Compose foundation. A clickable surface is focusable and
// clickable (D-pad centre / Enter click it; held down, the key's first repeat calls onLongClick and
// its release then clicks nothing, as the TV library does); its shape, colours,
// scale and border follow its state: disabled, focused-disabled, pressed, focused or at rest.
@file:OptIn(ExperimentalFoundationApi::class)

package androidx.tv.material3

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/** One value for each state a TV surface can be in. */
@Immutable
internal class StateValues<T>(
    val rest: T,
    val focused: T,
    val pressed: T,
    val disabled: T,
    val focusedDisabled: T,
) {
    fun pick(enabled: Boolean, focused: Boolean, pressed: Boolean): T = when {
        !enabled && focused -> focusedDisabled
        !enabled -> disabled
        pressed -> this.pressed
        focused -> this.focused
        else -> rest
    }
}

@Immutable
class ClickableSurfaceShape internal constructor(internal val values: StateValues<Shape>)

@Immutable
class ClickableSurfaceColors internal constructor(
    internal val container: StateValues<Color>,
    internal val content: StateValues<Color>,
)

@Immutable
class ClickableSurfaceScale internal constructor(internal val values: StateValues<Float>)

@Immutable
class ClickableSurfaceBorder internal constructor(internal val values: StateValues<Border>)

object ClickableSurfaceDefaults {
    fun shape(
        shape: Shape = RectangleShape,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
        disabledShape: Shape = shape,
        focusedDisabledShape: Shape = disabledShape,
    ) = ClickableSurfaceShape(StateValues(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape))

    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = contentColorFor(containerColor),
        focusedContainerColor: Color = MaterialTheme.colorScheme.inverseSurface,
        focusedContentColor: Color = contentColorFor(focusedContainerColor),
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = contentColorFor(pressedContainerColor),
        disabledContainerColor: Color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
        disabledContentColor: Color = contentColor,
    ) = ClickableSurfaceColors(
        container = StateValues(containerColor, focusedContainerColor, pressedContainerColor,
            disabledContainerColor, disabledContainerColor),
        content = StateValues(contentColor, focusedContentColor, pressedContentColor,
            disabledContentColor, disabledContentColor),
    )

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
        disabledScale: Float = scale,
        focusedDisabledScale: Float = disabledScale,
    ) = ClickableSurfaceScale(StateValues(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale))

    @Composable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = border,
        pressedBorder: Border = focusedBorder,
        disabledBorder: Border = border,
        focusedDisabledBorder: Border = Border(
            border = androidx.compose.foundation.BorderStroke(2.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.2f)),
            shape = RoundedCornerShape(8.dp),
        ),
    ) = ClickableSurfaceBorder(StateValues(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder))
}

/** A surface that takes focus and clicks; its look follows its state. */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // In this stub the clickable Surface has no tonalElevation or glow parameter, both of which
    // the library's clickable Surface takes.
    TvClickableSurface(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape.values,
        containerColor = colors.container,
        contentColor = colors.content,
        scale = scale.values,
        border = border.values,
        interactionSource = interactionSource,
        content = content,
    )
}

/** A plain (not focusable) surface: its container colour under its content, clipped to [shape]. */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(containerColor),
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier.background(containerColor, shape).clip(shape),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}

@Composable
internal fun TvClickableSurface(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    modifier: Modifier,
    enabled: Boolean,
    shape: StateValues<Shape>,
    containerColor: StateValues<Color>,
    contentColor: StateValues<Color>,
    scale: StateValues<Float>,
    border: StateValues<Border>,
    interactionSource: MutableInteractionSource?,
    content: @Composable BoxScope.() -> Unit,
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    val targetScale = scale.pick(enabled, focused, pressed)
    val animatedScale by animateFloatAsState(targetValue = targetScale, label = "tvSurfaceScale")
    val currentShape = shape.pick(enabled, focused, pressed)
    val currentBorder = border.pick(enabled, focused, pressed)
    val borderModifier =
        if (currentBorder.border.width > 0.dp) Modifier.border(currentBorder.border, currentBorder.shape) else Modifier
    // Foundation's combinedClickable long-clicks on touch only: a held centre key (its first
    // repeat) long-clicks here, and the click that its release would make is skipped.
    val longClicked = remember { booleanArrayOf(false) }

    Box(
        modifier = modifier
            // A focused surface is drawn above its neighbours, so its grown size is not hidden.
            .zIndex(if (focused) 0.5f else 0f)
            .graphicsLayer {
                scaleX = animatedScale
                scaleY = animatedScale
            }
            .onPreviewKeyEvent { event ->
                val held = event.type == KeyEventType.KeyDown && event.nativeKeyEvent.repeatCount == 1 &&
                    event.key in listOf(Key.DirectionCenter, Key.Enter, Key.NumPadEnter)
                if (held && enabled && onLongClick != null) {
                    longClicked[0] = true
                    onLongClick()
                }
                held && onLongClick != null
            }
            .combinedClickable(
                interactionSource = source,
                indication = null,
                enabled = enabled,
                onLongClick = onLongClick,
                onClick = { if (longClicked[0]) longClicked[0] = false else onClick() },
            )
            .then(borderModifier)
            .background(containerColor.pick(enabled, focused, pressed), currentShape)
            .clip(currentShape),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor.pick(enabled, focused, pressed)) {
            content()
        }
    }
}
