// Stand-in for androidx.tv.material3 Card, CardDefaults and the Card* style classes
// (androidx.tv:tv-material, not served here). Not the real library: a small working replacement on
// the clickable TV surface of Surface.kt (focusable, clickable, long-clickable; shape, colours,
// scale and border follow focus and press), with its content laid out in a Column.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Immutable
class CardShape internal constructor(internal val values: StateValues<Shape>)

@Immutable
class CardColors internal constructor(
    internal val container: StateValues<Color>,
    internal val content: StateValues<Color>,
)

@Immutable
class CardScale internal constructor(internal val values: StateValues<Float>)

@Immutable
class CardBorder internal constructor(internal val values: StateValues<Border>)

object CardDefaults {
    private val ContainerShape = RoundedCornerShape(8.dp)

    fun shape(
        shape: Shape = ContainerShape,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
    ) = CardShape(StateValues(shape, focusedShape, pressedShape, shape, focusedShape))

    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor: Color = contentColorFor(containerColor),
        focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = contentColorFor(focusedContainerColor),
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = contentColorFor(pressedContainerColor),
    ) = CardColors(
        container = StateValues(containerColor, focusedContainerColor, pressedContainerColor,
            containerColor, focusedContainerColor),
        content = StateValues(contentColor, focusedContentColor, pressedContentColor,
            contentColor, focusedContentColor),
    )

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
    ) = CardScale(StateValues(scale, focusedScale, pressedScale, scale, focusedScale))

    @Composable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = Border(
            border = BorderStroke(3.dp, MaterialTheme.colorScheme.outline),
            shape = ContainerShape,
        ),
        pressedBorder: Border = focusedBorder,
    ) = CardBorder(StateValues(border, focusedBorder, pressedBorder, border, focusedBorder))
}

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder = CardDefaults.border(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // In this stub Card has no glow parameter and is always enabled, while the library's Card also
    // takes a CardGlow argument.
    TvClickableSurface(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier,
        enabled = true,
        shape = shape.values,
        containerColor = colors.container,
        contentColor = colors.content,
        scale = scale.values,
        border = border.values,
        interactionSource = interactionSource,
    ) {
        Column(content = content)
    }
}
