/*
 * A focusable TV settings button that shows a title and an on/off switch, and flips the switch
 * when clicked. SwitchButton keeps its own checked state, toggles it in the button's click handler
 * and reports the new value through onCheckedChanged. It also writes every focus change into the
 * caller-supplied isButtonSelected. ButtonSwitch only draws the title and the switch from the
 * values it is given.
 */
package com.solrotix.ui.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Button
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Switch
import androidx.tv.material3.SwitchDefaults
import androidx.tv.material3.Text
import com.solrotix.ui.theme.T50
import com.solrotix.ui.theme.gray_70
import com.solrotix.ui.theme.success_Dark
import com.solrotix.ui.theme.white

@Composable
fun SwitchButton(
    modifier: Modifier = Modifier,
    buttonTitle: String,
    index: Int,
    focusRequester: FocusRequester = remember { FocusRequester() },
    isButtonSelected: MutableState<Boolean> = remember { mutableStateOf(false) },
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit
) {
    // The checked value is copied into local state when the button is first composed. From then on
    // the switch reads this copy, so a click redraws the switch even if the caller does not pass
    // back a new value.
    val isChecked = remember { mutableStateOf(checked) }

    // The local state is flipped before the callback runs, so the callback receives the new value.
    // For example, with checked true, one click sets isChecked to false and calls
    // onCheckedChanged(false).
    Button(
        onClick = {
            isChecked.value = !isChecked.value
            onCheckedChanged(isChecked.value)
        },
        modifier = modifier
            .testTag("SwitchButtonRoot")
            .focusRequester(focusRequester)
            .width(SETTINGS_BUTTON_WIDTH)
            .height(SETTINGS_BUTTON_HEIGHT)
            .semantics(mergeDescendants = true) {
                // Merging descendants makes the button announce the title once. The Text in
                // ButtonSwitch hides its own semantics for the same reason.
                contentDescription = buttonTitle
                // Passes index as the column index, with row index 1 and row and column spans of
                // 1.
                collectionItemInfo = CollectionItemInfo(1, 1, index, 1)
            }
            .onFocusChanged { focusState ->
                isButtonSelected.value = focusState.isFocused
            },
        scale = ButtonDefaults.scale(focusedScale = 1f),
        shape = SETTINGS_BUTTON_SHAPE,
        colors = SettingsButtonColors(),
        contentPadding = PaddingValues(SETTINGS_BUTTON_PADDING)
    ) {
        ButtonSwitch(
            buttonTitle = buttonTitle,
            buttonContentColor = LocalContentColor.current,
            checked = isChecked.value
        )
    }

    // The spacer sits outside the Button, so every SwitchButton adds this margin below itself.
    Spacer(Modifier.height(SETTINGS_BUTTON_MARGIN))
}

/**
 * Renders checked, unchecked and focused variants. The focused look comes from the LaunchedEffect
 * below.
 */
@Preview
@Composable
private fun SwitchButtonPreview() {
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SwitchButton(
            buttonTitle = "Checked Preview",
            index = 1,
            checked = true,
        ) {}

        SwitchButton(
            buttonTitle = "Unchecked Preview",
            index = 1,
            checked = false,
        ) {}

        // The preview's requester is attached through the modifier, ahead of the button's own
        // default requester.
        SwitchButton(
            modifier = Modifier.focusRequester(focusRequester),
            buttonTitle = "Focused Preview",
            index = 1,
            checked = false,
        ) {}
    }

    // The constant key makes this run once after the first composition, moving focus to the third
    // button.
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }
}

@Composable
private fun ButtonSwitch(buttonTitle: String, buttonContentColor: Color, checked: Boolean) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weight lets the title take all width the switch leaves free. Longer titles are cut
        // to one line with an ellipsis.
        Text(
            text = buttonTitle,
            modifier = Modifier
                .testTag("SwitchButtonText")
                .weight(1f)
                .align(alignment = Alignment.CenterVertically)
                .semantics(mergeDescendants = false) { invisibleToUser() },
            color = buttonContentColor,
            style = T50,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        SwitchDefaults.colors(
            checkedThumbColor = white,
            checkedTrackColor = success_Dark,
            checkedBorderColor = Color.Transparent,
            checkedIconColor = white,
            uncheckedThumbColor = white,
            uncheckedTrackColor = gray_70,
            uncheckedBorderColor = Color.Transparent,
            uncheckedIconColor = white
        ).let {
            // With a null onCheckedChange the switch only displays state, so toggling happens only
            // through the parent Button's click. The empty thumbContent draws no icon in the
            // thumb.
            Switch(
                checked = checked,
                onCheckedChange = null,
                modifier = Modifier.testTag("SwitchButtonSwitch"),
                thumbContent = {},
                colors = it
            )
        }
    }
}
