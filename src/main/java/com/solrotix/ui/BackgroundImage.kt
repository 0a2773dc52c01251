package com.solrotix.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import com.solrotix.ui.model.HeaderType
import com.solrotix.ui.model.PageBackgroundData

/**
 * The page's header image. With [showBlur] (focus has left the header) it shows the dimmed copy
 * of the image, otherwise the image itself, cross-fading between the two. On a VIDEO header the
 * image fades out once the video behind it is ready, so the video shows; it comes back when the
 * blur is asked for or the video is no longer ready.
 */
@Composable
fun BackgroundImage(
    pageBackgroundData: PageBackgroundData,
    showBlur: Boolean,
    videoReady: Boolean,
) {
    val videoShowing = pageBackgroundData.headerType == HeaderType.VIDEO && videoReady && !showBlur
    AnimatedVisibility(
        visible = !videoShowing,
        enter = fadeInAnimation,
        exit = fadeOutAnimation,
    ) {
        Crossfade(targetState = showBlur, label = "BackgroundImageBlur") { blurred ->
            val bitmap = if (blurred) {
                pageBackgroundData.unfocusedHeaderBackground
            } else {
                pageBackgroundData.headerBackground
            }
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .testTag(if (blurred) "HeaderImageBlurred" else "HeaderImage"),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
