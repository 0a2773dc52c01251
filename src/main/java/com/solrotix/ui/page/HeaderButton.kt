/*
 * Renders a TV header button that tells a NavContentController when it gains focus and, on the
 * first button, sends Left or Back key presses to the side navigation. HeaderButton builds one
 * modifier chain with key handling, a single merged accessibility description, a remembered
 * FocusRequester and focus tracking. It then wraps ButtonContent in a tv Button. ButtonContent
 * draws an optional tinted icon and label. contentDescription builds the spoken label from the
 * text and the button's position. The button at index 0 also registers its requester as the
 * default content focus target.
 */
package com.solrotix.ui.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text

import com.solrotix.androidtv.ui.R
import com.solrotix.ui.BUTTON_UNFOCUSED_BG_COLOR
import com.solrotix.ui.HEADER_BUTTON_HEIGHT
import com.solrotix.ui.HEADER_BUTTON_MIN_WIDTH
import com.solrotix.ui.HEADER_BUTTON_PADDING
import com.solrotix.ui.model.HeaderButtonDetails
import com.solrotix.ui.theme.black
import com.solrotix.ui.theme.t10
import com.solrotix.ui.theme.white
import com.solrotix.ui.theme.yellow_60

@Composable
fun HeaderButton(
    buttonDetails: HeaderButtonDetails,
    modifier: Modifier = Modifier,
    navContentController: NavContentController = NavContentController(),
    buttonTextOverride: String = "",
    hasSideNavigation: Boolean = true,
    buttonIndex: Int = 0,
    onClick: () -> Unit = {},
) {
    val focusRequester = remember { FocusRequester() }
    val isFirstButton = buttonIndex == 0
    //Default to first button being focused
    val isButtonSelected = remember { mutableStateOf(isFirstButton) }
    val accessibilityString = contentDescription(buttonDetails)
    val customModifier = modifier
        .padding(end = 12.dp)
        .height(HEADER_BUTTON_HEIGHT)
        .onKeyEvent { keyEvent ->
            if (hasSideNavigation && isFirstButton && isButtonSelected.value && keyEvent.type == KeyEventType.KeyDown) {
                if (keyEvent.key == Key.DirectionLeft || keyEvent.key == Key.Back) {
                    navContentController.requestCurrentNavItemFocus()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        .semantics(
            mergeDescendants = true,
            properties = {
                contentDescription = accessibilityString
            },
        )
        .focusRequester(focusRequester)
        .onFocusChanged { state ->
            isButtonSelected.value = state.isFocused
            // Only gaining focus updates the controller; losing focus just clears
            // isButtonSelected.
            if (state.isFocused) {
                navContentController.setShouldBlurBackground(false)
                navContentController.setCurrentContentFocusRequester(focusRequester)
            }
        }

    Button(
        onClick = onClick,
        modifier = customModifier,
        contentPadding = PaddingValues(start = 0.dp, end = 0.dp),
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(size = 4.dp)),
        colors = ButtonDefaults.colors(
            containerColor = Color(BUTTON_UNFOCUSED_BG_COLOR),
            contentColor = white,
            focusedContainerColor = if (buttonDetails.useBrandedColors) yellow_60 else white,
            focusedContentColor = black,
        ),
        scale = ButtonDefaults.scale(
            focusedScale = 1f,
        ),
    ) {
        // Read inside the Button content, LocalContentColor follows focus state, white unfocused
        // and black focused, so the icon tint and text colour switch with it.
        ButtonContent(buttonDetails, buttonTextOverride, LocalContentColor.current)
    }

    // Runs on every recomposition of the first button, re-registering the same remembered
    // requester each time.
    if (isFirstButton) {
        // Register the first button as the default content focus target.
        navContentController.setFirstContentFocusRequester(focusRequester)
    }
}

@Composable
private fun ButtonContent(
    buttonDetails: HeaderButtonDetails,
    buttonTextOverride: String,
    contentColor: Color,
) {
    Row(
        modifier = Modifier
            .defaultMinSize(HEADER_BUTTON_MIN_WIDTH)
            .padding(horizontal = HEADER_BUTTON_PADDING),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An id of 0 means no icon, so painterResource is never called with it.
        if (buttonDetails.buttonIconId != 0) {
            Image(
                modifier = Modifier
                    .testTag("HeaderButtonIcon")
                    .semantics { invisibleToUser() }
                    .padding(end = 4.dp)
                    .height(ICON_SIZE),
                painter = painterResource(id = buttonDetails.buttonIconId),
                contentDescription = null,
                colorFilter = ColorFilter.tint(contentColor),
            )
        }
        // A non-empty override wins over details.text; for example an empty override with text
        // "Play" shows "Play", and both empty shows no label.
        if (buttonTextOverride.isNotEmpty() || buttonDetails.text.isNotEmpty()) {
            Text(
                modifier = Modifier
                    .testTag("HeaderButtonText")
                    .semantics { invisibleToUser() },
                text = if (buttonTextOverride.isEmpty()) buttonDetails.text else buttonTextOverride,
                style = t10,
                color = contentColor,
            )
        }
    }
}

@Composable
private fun contentDescription(details: HeaderButtonDetails): String {
    // For text "Play", position 1 and count 3 this yields "Play, " followed by the
    // accessibility_button_count string formatted with 1 and 3; empty text yields only the count
    // string.
    return buildString {
        if (details.text.isNotEmpty()) {
            append(details.text)
            append(", ")
        }
        append(
            stringResource(
                R.string.accessibility_button_count, details.buttonPosition, details.buttonCount
            )
        )
    }
}

/**
 * Height applied to the optional header icon.
 */
private val ICON_SIZE = 12.dp
