/*
 * Compose modifier and bitmap helpers: arrow-key repeat throttling, conditional chaining,
 * semantics keys, a layout that widens past parent padding, a fading-edge mask, and a background
 * that paints the slice of a shared bitmap lying under the element. blitBackground stores its root
 * bounds in onGloballyPositioned and its drawBehind reads them, so nothing is painted until a
 * layout pass has stored a nonzero size. cropBitmap and blurBitmapImage prepare such bitmaps, one
 * cropping to the screen's aspect ratio and the other blurring by shrinking then enlarging.
 */
package com.solrotix.ui

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Dp

// Consumes repeated arrow key events so that only every throttleFactor-th repeat gets through.
@Composable
fun Modifier.throttleKeyEventsOnVerticalScroll(throttleFactor: Int = 1) = onPreviewKeyEvent {
    (it.key in listOf(Key.DirectionUp, Key.DirectionDown) && it.nativeKeyEvent.repeatCount % throttleFactor != 0)
}

/**
 * Same rule for left and right: with throttleFactor 3, repeats 1 and 2 are consumed and repeat 3
 * passes, while the default 1 lets every event through because any count modulo 1 is 0.
 */
@Composable
fun Modifier.throttleKeyEventsOnHorizontalScroll(throttleFactor: Int = 1) = onPreviewKeyEvent {
    (it.key in listOf(Key.DirectionLeft, Key.DirectionRight) && it.nativeKeyEvent.repeatCount % throttleFactor != 0)
}

/**
 * A false condition returns the receiver unchanged, so the chain continues as if nothing were
 * added.
 */
@Composable
fun Modifier.thenIf(condition: Boolean, other: @Composable Modifier.() -> Modifier) =
    if (condition) other() else this

fun <T> Modifier.thenIfNotNull(value: T?, other: Modifier.(T) -> Modifier) =
    if (value != null) {
        other(value)
    } else this


val DrawableId = SemanticsPropertyKey<Int>("DrawableResId")
var SemanticsPropertyReceiver.drawableId by DrawableId

val VerticalAlignment = SemanticsPropertyKey<Alignment.Vertical>("VerticalAlignment")
var SemanticsPropertyReceiver.verticalAlignment by VerticalAlignment

/**
 * The JVM name is needed because the drawableId property setter already compiles to setDrawableId
 * with the same signature.
 */
@JvmName("putDrawableId")
fun SemanticsPropertyReceiver.setDrawableId(id: Int) { drawableId = id }

@JvmName("putVerticalAlignment")
fun SemanticsPropertyReceiver.setVerticalAlignment(alignment: Alignment.Vertical) { verticalAlignment = alignment }

fun Modifier.ignoreHorizontalParentPadding(
    horizontalPadding: Dp
) = this.layout { measurable, constraints ->
    val extraWidth = horizontalPadding.roundToPx() * 2
    // Only the maximum width grows, by twice the padding: 16dp at density 2 adds 64px.
    val placeable = measurable.measure(
        constraints.copy(
            maxWidth = constraints.maxWidth + extraWidth,
        )
    )
    // A width wider than the incoming constraints is coerced by Compose, which centres the
    // content, so it overflows by half the excess into each side's padding.
    layout(
        width = placeable.width,
        height = placeable.height,
    ) { placeable.place(0, 0) }
}

/**
 * Offscreen compositing keeps the DstIn blend confined to this layer instead of also cutting into
 * what lies behind.
 */
fun Modifier.fadingEdge(brush: Brush) = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        // DstIn keeps content only where the brush is opaque, so transparent stops of a gradient
        // fade the content out.
        drawRect(brush = brush, blendMode = BlendMode.DstIn)
    }

@Composable
fun Modifier.blitBackground(
    bitmap: ImageBitmap?,
    imageAlpha: Float = 0.6f
): Modifier {
    if (bitmap == null) {
        return this
    }

    // These values survive recreation and are filled in only after the first layout pass.
    var rootWidth by rememberSaveable { mutableIntStateOf(0) }
    var rootHeight by rememberSaveable { mutableIntStateOf(0) }
    var rootX by rememberSaveable { mutableIntStateOf(0) }
    var rootY by rememberSaveable { mutableIntStateOf(0) }
    var positionInParentY by rememberSaveable { mutableFloatStateOf(0f) }

    // Draws the part of the bitmap that lies under this element's bounds in the root.
    val drawFromRoot = Modifier.drawBehind {
        // When the element starts above its parent's top, for example at y -40, the image is drawn
        // 40px lower.
        val offset = if (positionInParentY < 0) {
            Offset(0f, -positionInParentY)
        } else {
            Offset(0f, 0f)
        }

        if (rootWidth > 0 && rootHeight > 0) {
            // The crop uses root coordinates as bitmap pixels, and Android throws if the rectangle
            // runs past the bitmap's edges.
            val cropedBimap = Bitmap.createBitmap(
                bitmap.asAndroidBitmap(),
                rootX,
                rootY,
                rootWidth,
                rootHeight
            )
            drawImage(
                cropedBimap.asImageBitmap(),
                offset,
                alpha = imageAlpha
            )
        }
    }

    // Writing these state values after layout invalidates the drawBehind above so it redraws with
    // the new bounds.
    return this.then(drawFromRoot).onGloballyPositioned {
        rootHeight = it.boundsInRoot().bottom.toInt() - it.boundsInRoot().top.toInt()
        rootWidth = it.boundsInRoot().size.width.toInt()
        rootX = it.boundsInRoot().left.toInt()
        rootY = it.boundsInRoot().top.toInt()
        positionInParentY = it.positionInParent().y
    }
}

fun cropBitmap(baseBitmap: Bitmap): ImageBitmap {
    val displayMetrics = Resources.getSystem().displayMetrics
    val screenWidth = displayMetrics.widthPixels
    val screenHeight = displayMetrics.heightPixels
    // For a 2000x1000 bitmap on a 1080x2400 screen, this scaled width is 4800, the padding value
    // is 450, x becomes 775, and the 450x1000 result matches the screen's 0.45 aspect ratio.
    val neededWidth = ((screenHeight.toFloat() / baseBitmap.height) * baseBitmap.width).toInt()
    val neededHorizontalPadding = ((screenWidth.toFloat() / neededWidth) * baseBitmap.width).toInt()
    val newBitmap = Bitmap.createBitmap(
        baseBitmap,
        ((baseBitmap.width - neededHorizontalPadding) * 0.5f).toInt(), //x
        0, //y
        neededHorizontalPadding,
        baseBitmap.height
    )
    return newBitmap.asImageBitmap()
}

fun blurBitmapImage(
    bitmapImage: ImageBitmap,
    resizePercentage: Double = 0.05,
    width: Int = Resources.getSystem().displayMetrics.widthPixels,
    height: Int = Resources.getSystem().displayMetrics.heightPixels
): ImageBitmap {
    // Shrinking to 5% first, for example 1080x2400 to 54x120, discards detail.
    var scaledBitmap = Bitmap.createScaledBitmap(
        bitmapImage.asAndroidBitmap(),
        (bitmapImage.width * resizePercentage).toInt(),
        (bitmapImage.height * resizePercentage).toInt(),
        true
    )

    // Enlarging with filtering back to the target size spreads the remaining pixels, giving the
    // blur.
    scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, width, height, true)

    return scaledBitmap.asImageBitmap()
}
