/*
 * Renders a full-screen "upcoming" screen: a decorative blurred background with a centered column
 * stacked on top of it. The column holds a title, a remotely loaded image, detail lines and one
 * button. Every piece of text and the image address come from UpcomingUiState. The only outward
 * effect is onDismiss, which is passed down to the button and called when it is clicked. Each
 * element carries a test tag so UI tests can find it.
 */
package com.solrotix.androidtv.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Button
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.solrotix.androidtv.ui.R
import com.solrotix.ui.theme.Red_80
import com.solrotix.ui.theme.T60
import com.solrotix.ui.theme.T70
import com.solrotix.ui.theme.T80
import com.solrotix.ui.theme.White

/**
 * Shared by the button shape and the image clip, so changing it changes both.
 */
private val cornerShape = RoundedCornerShape(size = 3.dp)

@Composable
private fun CTA(
    text: String,
    onDismiss: () -> Unit
) {
    // The click only forwards to onDismiss, and the 40/20 dp content padding sets the button's
    // size around its label.
    Button(
        modifier = Modifier
            .padding(top = 6.dp)
            .testTag("upcoming_button"),
        onClick = { onDismiss() },
        shape = ButtonDefaults.shape(shape = cornerShape),
        colors = buttonColors(),
        contentPadding = PaddingValues(start = 40.dp, top = 20.dp, end = 40.dp, bottom = 20.dp)
    ) {
        // Reading LocalContentColor makes the label follow the content color that buttonColors
        // gives the button, which is White in every state.
        Text(
            modifier = Modifier.testTag("upcoming_button_text"),
            text = text,
            color = LocalContentColor.current,
            style = T60
        )
    }
}

@Composable
fun UpcomingLayout(
    state: UpcomingUiState,
    onDismiss: () -> Unit = {}
) {
    // Box draws its children in declaration order, so the background Image sits beneath the
    // Column.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // A null description plus invisibleToUser keeps this purely decorative layer out of
        // accessibility, and FillBounds stretches it to the screen without keeping its aspect
        // ratio.
        Image(
            painter = painterResource(id=R.drawable.blur_background_image),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .semantics {
                    invisibleToUser()
                },
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .padding(20.dp)
                    .testTag("upcoming_title"),
                text = state.title,
                style = T80
            )
            // The same placeholder is used while loading and on failure, so the 350x197 slot is
            // always filled. 350 by 197 is about 16:9, since 350 / 16 * 9 = 196.875.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .placeholder(R.drawable.card_view_image_placeholder_16x9_med)
                    .error(R.drawable.card_view_image_placeholder_16x9_med)
                    .crossfade(true)
                    .data(state.imageHref)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .width(350.dp)
                    .height(197.dp)
                    .clip(cornerShape)
            )
            // Details emits its Texts straight into this Column, so they stack centered under the
            // image and above the button.
            Details(state)
            CTA(state.button, onDismiss)
        }
    }
}

/**
 * Has no container of its own and depends on the caller's Column for vertical stacking and
 * centering.
 */
@Composable
private fun Details(state: UpcomingUiState){
    Text(
        modifier = Modifier
            .padding(top = 20.dp)
            .testTag("upcoming_name"),
        text = state.name,
        fontWeight = FontWeight.W400,
        style = T80
    )
    Text(
        modifier = Modifier
            .padding(top = 10.dp)
            .testTag("upcoming_begins"),
        text = state.begins,
        fontWeight = FontWeight.W400,
        style = T70
    )
    Text(
        modifier = Modifier
            .testTag("upcoming_date_time"),
        text = state.date,
        fontWeight = FontWeight.W400,
        style = T70
    )
    Text(
        modifier = Modifier
            .testTag("upcoming_time"),
        text = state.time,
        fontWeight = FontWeight.W400,
        style = T70
    )
}

/**
 * The container and content colors are the same for the default, focused and pressed states, so
 * the button's colors never change with focus or press.
 */
@Composable
private fun buttonColors() =
    ButtonDefaults.colors(
        containerColor = Red_80,
        contentColor = White,
        focusedContainerColor = Red_80,
        focusedContentColor = White,
        pressedContainerColor = Red_80,
        pressedContentColor = White
    )
