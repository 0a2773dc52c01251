// Stand-in for androidx.tv.material3.Border (androidx.tv:tv-material, not served here).
// Not the real library: the same value holder (stroke, inset, shape) that the TV surfaces draw.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class Border(
    val border: BorderStroke,
    val inset: Dp = 0.dp,
    val shape: Shape = RoundedCornerShape(8.dp),
) {
    fun copy(border: BorderStroke? = null, inset: Dp? = null, shape: Shape? = null): Border =
        Border(border ?: this.border, inset ?: this.inset, shape ?: this.shape)

    override fun equals(other: Any?): Boolean =
        other is Border && other.border == border && other.inset == inset && other.shape == shape

    override fun hashCode(): Int = (border.hashCode() * 31 + inset.hashCode()) * 31 + shape.hashCode()

    companion object {
        /** No border: a zero-width transparent stroke. */
        val None: Border = Border(BorderStroke(0.dp, Color.Transparent), 0.dp, RectangleShape)
    }
}
