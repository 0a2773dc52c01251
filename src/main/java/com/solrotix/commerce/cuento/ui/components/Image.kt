package com.solrotix.commerce.cuento.ui.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.solrotix.commerce.cuento.data.ImageResolver

private const val ASPECT_RATIO_NONE = "raw"

/**
 * A core component for rendering images within a Cuento story.
 *
 * @param data The [ImageData] model containing metadata and source for the image.
 * @param modifier Optional [Modifier] for styling the image.
 */
@Composable
fun Image(data: ImageData, modifier: Modifier = Modifier) {
  val imageResolver = ImageResolver(LocalContext.current)
  val horizontalArrangement = data.alignment.asHorizontalArrangement()
  // Height is scaled down by screen density so the same pixel value takes the same physical space.
  val dpHeight = getPixelDenseHeight(LocalContext.current, data.height)

  // Container height defaults to 24.dp if no height is given.
  val containerModifier = Modifier.fillMaxWidth().then(Modifier.height(dpHeight ?: 24.dp))

  // The row reserves its height even when nothing is drawn, as for an ERROR url.
  Row(
    modifier = containerModifier,
    horizontalArrangement = horizontalArrangement,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    when (imageResolver.getImageType(data.url)) {
      ImageResolver.Type.NETWORK -> {
        val imageRequest =
          ImageRequest.Builder(LocalContext.current)
            .data(data.url)
            .size(Size.ORIGINAL) // Decode at original intrinsic size
            .scale(Scale.FIT) // Respect container constraints
            .build()

        // Apply aspect ratio if specified, otherwise use raw dimensions.
        val imageModifier =
          parseAspectRatio(data.aspectRatio)?.let { ratio -> modifier.aspectRatio(ratio) }
            ?: modifier

        AsyncImage(
          model = imageRequest,
          contentDescription = null,
          modifier = imageModifier,
          contentScale = ContentScale.Fit,
        )
      }

      ImageResolver.Type.LOCAL -> {
        val resId: Int = imageResolver.getLocalResId(data.url)
        Image(painter = painterResource(resId), contentDescription = null)
      }

      ImageResolver.Type.ERROR -> {
        // Nothing to render
      }

      else -> {}
    }
  }
}

/**
 * Matches on the enum's value; null or unknown input falls back to LEFT.
 */
fun getImageAlignmentOf(value: String?) =
  ImageAlignment.entries.firstOrNull { it.value == value } ?: ImageAlignment.LEFT

/**
 * Parses aspect ratio string in format "WxH" (e.g., "16x9") into a float ratio. Returns null if
 * set to "raw" no aspect ratio.
 */
private fun parseAspectRatio(ratio: String?): Float? {
  // "raw" means no ratio, so the image keeps its own dimensions inside the row.
  if (ratio == ASPECT_RATIO_NONE) return null
  val parts = ratio?.split("x")
  // Exactly one "x" is required: "16x9" gives 16/9 ≈ 1.78, while "16:9" or null gives null.
  return if (parts?.size == 2) {
    val width = parts[0].toFloatOrNull() ?: 0f
    val height = parts[1].toFloatOrNull() ?: 0f
    // A non-numeric or non-positive side, as in "0x9" or "ax9", falls back to a square 1:1 ratio
    // rather than null.
    if (width > 0 && height > 0) width / height else 1f
  } else {
    null
  }
}

/**
 * Converts the height of an image in pixels into a density-independent pixel (DP) value.
 *
 * @param context The Android context used to access the device's display metrics.
 * @param height The height of the image in pixels.
 * @return The height of the image in DP, or null if the input height is null.
 */
private fun getPixelDenseHeight(context: Context, height: Int?): Dp? {
  if (height == null) return null
  val density = context.resources.displayMetrics.density
  // Pixels to dp, for example 300 px at density 2.0 gives 150.dp.
  return (height / density).dp
}

/**
 * Maps the image alignment to a horizontal arrangement. Defaults to Start if alignment is not set.
 */
private fun ImageAlignment?.asHorizontalArrangement(): Arrangement.Horizontal {
  // LEFT and null both end up at Start.
  return when (this) {
    ImageAlignment.CENTER -> Arrangement.Center
    ImageAlignment.RIGHT -> Arrangement.End
    else -> Arrangement.Start
  }
}
