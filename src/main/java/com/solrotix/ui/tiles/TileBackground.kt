/*
 * Loads a tile image from a URL with Coil, decoding SVG as well as other formats, and draws it
 * over a gray background. A white border appears only while the caller's focus state is true.
 * Size, corner radius and inner padding come from the caller.
 */
package com.solrotix.ui.tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Scale
import com.solrotix.ui.model.CardViewData
import com.solrotix.ui.theme.gray_80
import com.solrotix.ui.theme.white

/**
 * The image is requested at the tile's pixel size, for example 113.dp at density 2.0 becomes 226
 * px. Scale.FILL fills that area. The placeholder drawable is shown both while loading and when
 * loading fails.
 */
@Composable
fun TileBackground(
    cardViewData: CardViewData,
    imageUrl: String,
    isFocused: MutableState<Boolean>,
    imageClipRadius: Dp,
    imagePadding: Dp
) {
    // Needed to turn the dp card size into the pixel size that the image request expects.
    val density = LocalDensity.current
    // The border is applied before clip, so the clip does not cut it. The gray background sits
    // under the image and shows through the imagePadding inset. Because isFocused.value is read
    // during composition, any change to it recomposes the tile and switches the border colour.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .placeholder(cardViewData.placeholderDrawable)
            .error(cardViewData.placeholderDrawable)
            .data(imageUrl)
            .decoderFactory(SvgDecoder.Factory())
            .crossfade(true)
            .size(
                width = (cardViewData.width * density.density).value.toInt(),
                height = (cardViewData.height * density.density).value.toInt()
            )
            .scale(Scale.FILL)
            .build(),
        contentDescription = null,
        modifier = Modifier
            .testTag("TitleImageBackground")
            .border(
                width = IMAGE_BORDER_WIDTH,
                color = if (isFocused.value) white else Color.Transparent,
                shape = RoundedCornerShape(imageClipRadius)
            )
            .size(width = cardViewData.width, height = cardViewData.height)
            .clip(RoundedCornerShape(imageClipRadius))
            .background(gray_80)
            .padding(imagePadding)
    )
}
