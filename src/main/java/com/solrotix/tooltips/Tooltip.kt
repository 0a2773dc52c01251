/*
 * Renders a tooltip as text in a rounded blue bubble, with a small blue triangle pointing out of
 * one side. ToolTip sizes a Box from the padded Text, then DrawTriangle fills that same Box with a
 * Canvas. The Canvas draws the arrow inside the 8.dp outer margin that surrounds the bubble. The
 * arrow's side comes from the TooltipDefinition's arrowDirection, and its colour matches the
 * bubble background.
 */
package com.solrotix.tooltips

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import com.solrotix.ui.theme.black
import com.solrotix.ui.theme.blue_50
import com.solrotix.ui.theme.t20

/**
 * triangleWidth is the arrow's depth, measured away from the bubble, and equals the Text's 8.dp
 * outer padding, so the tip reaches the Box edge and the base touches the bubble; triangleHeight
 * is the length of the base.
 */
val triangleWidth = 8.dp
val triangleHeight = 16.dp

@Composable
private fun BoxScope.DrawTriangle(
    direction: ArrowDirection,
) {
    // The Path is kept across recompositions and redraws rather than allocated on each draw.
    val trianglePath = remember { Path() }
    Canvas(
        modifier = Modifier.matchParentSize(),
        onDraw = {
            val width = center.x
            val height = center.y

            val path = trianglePath

            // The path is rebuilt on every frame so it follows the current size and direction
            path.reset()
            if (path.isEmpty) {
                // Here width and height hold the centre coordinates, i.e. half the canvas size.
                // For Up on a 200px-wide box at density 1, the tip is at (100, 0) and the base
                // runs from (92, 8) to (108, 8).
                when (direction) {
                    ArrowDirection.Up -> {
                        path.apply {
                            moveTo(width, 0.dp.toPx())
                            lineTo(width - triangleHeight.toPx() / 2, triangleWidth.toPx())
                            lineTo(width + triangleHeight.toPx() / 2, triangleWidth.toPx())
                            lineTo(width, 0.dp.toPx())
                        }
                    }

                    ArrowDirection.Down -> {
                        path.apply {
                            moveTo(width, size.height)
                            lineTo(width - triangleHeight.toPx() / 2, size.height - triangleWidth.toPx())
                            lineTo(width + triangleHeight.toPx() / 2, size.height - triangleWidth.toPx())
                            lineTo(width, size.height)
                        }
                    }

                    // Left and Right mirror Up and Down on the vertical axis, centred on the
                    // canvas's centre y.
                    ArrowDirection.Left -> {
                        path.apply {
                            moveTo(0.dp.toPx() + triangleWidth.toPx(), height - triangleHeight.toPx() / 2)
                            lineTo(0.dp.toPx(), height)
                            lineTo(0.dp.toPx() + triangleWidth.toPx(), height + triangleHeight.toPx() / 2)
                            lineTo(0.dp.toPx() + triangleWidth.toPx(), height - triangleHeight.toPx() / 2)
                        }
                    }

                    ArrowDirection.Right -> {
                        path.apply {
                            moveTo(size.width, height)
                            lineTo(size.width - triangleWidth.toPx(), height + triangleHeight.toPx() / 2)
                            lineTo(size.width - triangleWidth.toPx(), height - triangleHeight.toPx() / 2)
                            lineTo(size.width, height)
                        }
                    }
                }
            }
            drawPath(
                path = path,
                color = blue_50,
            )
        },
    )
}

/**
 * The Box takes its size from the Text alone, because the Canvas only matches the parent size and
 * so never enlarges it.
 */
@Composable
fun ToolTip(
    tooltipDefinition: TooltipDefinition,
    modifier: Modifier = Modifier,
    style: TextStyle = t20,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {
        // The first padding forms the transparent margin that holds the arrow; the background is
        // drawn inside it, and the second padding insets the text within the bubble.
        Text(
            text = tooltipDefinition.text,
            color = black,
            inlineContent = tooltipDefinition.inlineContent,
            style = style,
            modifier =
                Modifier
                    .padding(8.dp)
                    .background(
                        color = blue_50,
                        shape = RoundedCornerShape(4.dp),
                    ).padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 12.dp,
                        bottom = 12.dp,
                    ),
        )
        // This is placed after Text so the Canvas can match the Box's already measured size and
        // draws on top of the text layer.
        DrawTriangle(tooltipDefinition.arrowDirection)
    }
}
