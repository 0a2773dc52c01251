// Stand-in for androidx.tv.material3 Button, IconButton, ButtonDefaults, IconButtonDefaults and the
// Button* style classes (androidx.tv:tv-material, not served here). Not the real library: a small
// working replacement on the clickable TV surface of Surface.kt (focusable, clickable; shape,
// colours and scale follow focus, press and the enabled flag).
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Immutable
class ButtonShape internal constructor(internal val values: StateValues<Shape>)

@Immutable
class ButtonColors internal constructor(
    internal val container: StateValues<Color>,
    internal val content: StateValues<Color>,
)

@Immutable
class ButtonScale internal constructor(internal val values: StateValues<Float>)

object ButtonDefaults {
    private val ContainerShape = CircleShape
    internal val MinWidth = 58.dp
    internal val MinHeight = 40.dp

    val ContentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)

    fun shape(
        shape: Shape = ContainerShape,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
        disabledShape: Shape = shape,
        focusedDisabledShape: Shape = disabledShape,
    ) = ButtonShape(StateValues(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape))

    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
        contentColor: Color = MaterialTheme.colorScheme.surface,
        focusedContainerColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContentColor: Color = MaterialTheme.colorScheme.inverseOnSurface,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
        disabledContainerColor: Color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
        disabledContentColor: Color = MaterialTheme.colorScheme.onSurface,
    ) = ButtonColors(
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
    ) = ButtonScale(StateValues(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale))
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    scale: ButtonScale = ButtonDefaults.scale(),
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // In this stub Button has no border or glow parameter and always draws NoBorder, while the
    // library's Button takes ButtonBorder and ButtonGlow arguments.
    TvClickableSurface(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape.values,
        containerColor = colors.container,
        contentColor = colors.content,
        scale = scale.values,
        border = NoBorder,
        interactionSource = interactionSource,
    ) {
        ButtonContentRow(contentPadding, content)
    }
}

object IconButtonDefaults {
    internal val MediumButtonSize = 40.dp

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
        disabledScale: Float = scale,
        focusedDisabledScale: Float = disabledScale,
    ) = ButtonScale(StateValues(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale))
}

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    scale: ButtonScale = IconButtonDefaults.scale(),
    shape: ButtonShape = ButtonDefaults.shape(CircleShape),
    colors: ButtonColors = ButtonDefaults.colors(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    TvClickableSurface(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier.size(IconButtonDefaults.MediumButtonSize),
        enabled = enabled,
        shape = shape.values,
        containerColor = colors.container,
        contentColor = colors.content,
        scale = scale.values,
        border = NoBorder,
        interactionSource = interactionSource,
    ) {
        Box(contentAlignment = Alignment.Center, content = content)
    }
}

private val NoBorder = StateValues(Border.None, Border.None, Border.None, Border.None, Border.None)

/** The button's content: a centred row of at least the minimum button size, inside the padding. */
@Composable
private fun ButtonContentRow(contentPadding: PaddingValues, content: @Composable RowScope.() -> Unit) {
    ProvideTextStyle(MaterialTheme.typography.labelLarge) {
        Row(
            modifier = Modifier
                .defaultMinSize(minWidth = ButtonDefaults.MinWidth, minHeight = ButtonDefaults.MinHeight)
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
