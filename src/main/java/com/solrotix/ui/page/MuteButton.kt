/*
 * Draws a TV icon button that toggles sound and hooks its focus into a NavContentController. A
 * click stores the Boolean returned by onMutePressed in the caller-owned isSoundOn state, and the
 * icon follows that state. When the button gains focus, it turns off background blur and makes its
 * FocusRequester the current content. If isFirst is set, it also registers that requester as the
 * first content target. A preview shows one button with sound on and one with sound off.
 */
package com.solrotix.ui.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.IconButton
import androidx.tv.material3.IconButtonDefaults
import androidx.tv.material3.LocalContentColor
import com.solrotix.ui.R
import com.solrotix.ui.theme.black
import com.solrotix.ui.theme.white

@Composable
fun MuteButton(
    modifier: Modifier = Modifier,
    navContentController: NavContentController,
    isFirst: Boolean,
    isSoundOn: MutableState<Boolean>,
    onMutePressed: () -> Boolean
) {
    // Remembered so one requester survives recompositions and the requester given to the
    // controller stays the one attached to this button.
    val requester = remember { FocusRequester() }
    var isPlaced by remember { mutableStateOf(false) }
    val baseModifier =
        modifier
            .testTag("MuteButtonIconButton")
            .size(BUTTON_SIZE)
            .focusRequester(requester)
            .onFocusChanged { focusState ->
                if (focusState.hasFocus) {
                    navContentController.setShouldBlurBackground(false)

                    navContentController.setCurrentContentFocusRequester(requester)
                }
            }

    val finalModifier =
        baseModifier.onPlaced {
            // Set once layout has placed the button; it stays true for as long as this composition
            // remembers it.
            isPlaced = true
        }

    // A focused scale of 1f keeps the button at 34 dp when focused, so focus shows only through
    // the colour swap below.
    val scale = IconButtonDefaults.scale(focusedScale = 1f)
    // Focused and pressed states invert the look to a white container with black content;
    // unfocused is a translucent container with white content.
    val colors =
        ButtonDefaults.colors(
            containerColor = CONTAINER_COLOR,
            contentColor = white,
            focusedContainerColor = white,
            focusedContentColor = black,
            pressedContainerColor = white,
            pressedContentColor = black,
        )

    // The callback's result is stored, not the negated old value, so a callback that keeps
    // returning true leaves the icon on, as in the preview.
    IconButton(
        onClick = { isSoundOn.value = onMutePressed() },
        modifier = finalModifier,
        scale = scale,
        colors = colors
    ) {
        if (isSoundOn.value) {
            // The tint reads LocalContentColor, so the icon is white when idle and black when
            // focused or pressed; the image is hidden from accessibility.
            Image(
                modifier =
                    Modifier
                        .size(ICON_SIZE)
                        .testTag("MuteButtonIconImageOn").semantics { invisibleToUser() },
                painter = painterResource(R.drawable.volume_on),
                contentDescription = null,
                colorFilter = ColorFilter.tint(LocalContentColor.current),
            )
        } else {
            Image(
                modifier =
                    Modifier
                        .size(ICON_SIZE)
                        .testTag("MuteButtonIconImageOff").semantics { invisibleToUser() },
                painter = painterResource(R.drawable.volume_off),
                contentDescription = null,
                colorFilter = ColorFilter.tint(LocalContentColor.current),
            )
        }
    }
    // Runs during composition, so the registration repeats on every recomposition of this button.
    if (isFirst) {
        navContentController.setFirstContentFocusRequester(requester)
    }
}

private val BUTTON_SIZE = 34.dp
private val ICON_SIZE = 16.dp

/**
 * ARGB white at alpha 0x3D, which is 61 of 255, about 24% opaque.
 */
private val CONTAINER_COLOR = Color(0x3DFFFFFF)

@Composable
private fun MuteButtonPreview() {
    // Both preview buttons share this controller, and only the first registers itself as the first
    // content target.
    val navContentController = NavContentController()
    Row(verticalAlignment = Alignment.Top) {
        val isSoundOnOn = remember { mutableStateOf(true) }
        MuteButton(
            navContentController = navContentController,
            isFirst = true,
            isSoundOn = isSoundOnOn,
            onMutePressed = {
                true
            }
        )
        val isSoundOnOff = remember { mutableStateOf(false) }
        MuteButton(
            navContentController = navContentController,
            isFirst = false,
            isSoundOn = isSoundOnOff,
            onMutePressed = {
                false
            }
        )
    }
}
