/*
 * Draws a fixed-size TV settings button with a one-line title, a chevron image after it and a gap
 * beneath it. ChevronButton applies focus, semantics and colors to a tv-material3 Button, and
 * ButtonContent lays out the row inside it. Both the text and the chevron read the content color
 * the Button supplies, so they switch color together when focus changes. For accessibility, the
 * button alone carries the title and a column position, and its children are hidden.
 */
package com.solrotix.ui.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ButtonColors
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Button
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text

import com.solrotix.ui.R
import com.solrotix.ui.theme.black
import com.solrotix.ui.theme.gray_30
import com.solrotix.ui.theme.t50
import com.solrotix.ui.theme.white

/**
 * index becomes the button's column in the collection semantics. Callers can pass their own
 * focusRequester to move focus here; otherwise a remembered one is used.
 */
@Composable
fun ChevronButton(
    modifier: Modifier = Modifier,
    buttonTitle: String,
    index: Int,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onClick: () -> Unit,
) {
    var isFocused by remember { mutableStateOf(false) }

    Button(
        onClick = onClick,
        modifier =
            modifier
                .testTag("SettingsButtonRoot")
                .focusRequester(focusRequester)
                .width(SETTINGS_BUTTON_WIDTH)
                .height(SETTINGS_BUTTON_HEIGHT)
                .semantics(mergeDescendants = true) {
                    // mergeDescendants plus the hidden children means the title is announced once,
                    // from this description.
                    contentDescription = buttonTitle
                    // Each button is one cell in a single-row collection, so index 2 gives row 0,
                    // column 2, which lets accessibility services announce its position among its
                    // siblings.
                    collectionItemInfo =
                        CollectionItemInfo(
                            rowIndex = 0,
                            rowSpan = 1,
                            columnIndex = index,
                            columnSpan = 1,
                        )
                }.onFocusChanged {
                    isFocused = it.isFocused
                },
        colors = SettingsButtonColors(),
        contentPadding = PaddingValues(SETTINGS_BUTTON_PADDING),
        scale = ButtonDefaults.scale(focusedScale = 1f),
        shape = SETTINGS_BUTTON_SHAPE,
    ) {
        // Inside the Button content, LocalContentColor is gray_30 at rest and black when focused
        // or pressed.
        ButtonContent(buttonTitle, LocalContentColor.current)
    }

    // Separates stacked buttons vertically.
    Spacer(Modifier.height(SETTINGS_BUTTON_MARGIN))
}

/**
 * The container goes from transparent to white on focus or press, and the content goes from
 * gray_30 to black so it stays readable on white.
 */
@Composable
fun SettingsButtonColors(): ButtonColors = ButtonDefaults.colors(
    containerColor = Color.Transparent,
    focusedContainerColor = white,
    pressedContainerColor = white,
    contentColor = gray_30,
    focusedContentColor = black,
    pressedContentColor = black,
)

/**
 * The opt-in is required by the invisibleToUser semantics calls below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ButtonContent(
    buttonTitle: String,
    buttonContentColor: Color,
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text the width the chevron leaves, so a long title is cut to one
        // ellipsized line and the chevron stays visible.
        Text(
            modifier =
                Modifier
                    .testTag("SettingsButtonText")
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .semantics(mergeDescendants = false) {
                        invisibleToUser()
                    },
            text = buttonTitle,
            style = t50,
            color = buttonContentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The chevron is tinted with the same color as the text, so both change together.
        Image(
            modifier =
                Modifier
                    .height(16.dp)
                    .align(Alignment.CenterVertically)
                    .semantics(mergeDescendants = false) {
                        invisibleToUser()
                    },
            painter = painterResource(R.drawable.button_chevron),
            contentDescription = null,
            colorFilter = ColorFilter.tint(buttonContentColor),
        )
    }
}
