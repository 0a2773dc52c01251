/*
 * Draws a full-screen page background. A blurred drawable always fills the box. When the state
 * carries page background data, a native video player view is placed in the top-end corner for
 * VIDEO headers, and BackgroundImage is drawn above it. The composable reads uiState.value, so it
 * recomposes whenever the background state changes.
 */
package com.solrotix.ui.video

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.solrotix.androidtv.ui.R
import com.solrotix.ui.BackgroundImage
import com.solrotix.ui.BackgroundState
import com.solrotix.ui.VIDEO_IMAGE_HEIGHT
import com.solrotix.ui.model.HeaderType
import com.solrotix.video.player.view.VideoPlayerView

/**
 * Fixed width of the video slot; its height comes from the shared VIDEO_IMAGE_HEIGHT so it lines
 * up with BackgroundImage.
 */
private val VIDEO_IMAGE_WIDTH = 642.5.dp

@Composable
fun VideoBackgroundLayer(
    uiState: State<BackgroundState>,
    onViewReady: (View) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopEnd) {
        Image(
            painter = painterResource(R.drawable.blur_background_image),
            modifier = Modifier
                .fillMaxSize()
                .testTag("BackgroundImage"),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )

        // With null pageBackgroundData only the blur image shows; apply makes the data the
        // receiver, so headerType and the BackgroundImage argument both refer to it.
        uiState.value.pageBackgroundData?.apply {
            if (headerType == HeaderType.VIDEO) {
                // The factory builds a VideoPlayerView once, and onViewReady receives it as the
                // update callback so the caller can attach playback. Alpha 0 keeps its layout slot
                // but hides it until videoReady is true.
                AndroidView(
                    factory = { context -> VideoPlayerView(context) },
                    modifier =
                        Modifier
                            .testTag("VideoView")
                            .semantics(mergeDescendants = false) {
                                // Keeps accessibility services from landing on the player view.
                                invisibleToUser()
                            }
                            .background(Color.Transparent)
                            .width(VIDEO_IMAGE_WIDTH)
                            .height(VIDEO_IMAGE_HEIGHT)
                            .alpha(if (uiState.value.videoReady) 1f else 0f),
                    update = onViewReady,
                )
            }

            // Composed after the video, so it draws above it within the Box.
            BackgroundImage(pageBackgroundData = this, showBlur = uiState.value.showBlur,
                videoReady = uiState.value.videoReady)
        }
    }
}
