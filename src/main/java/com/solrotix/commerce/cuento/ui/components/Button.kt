package com.solrotix.commerce.cuento.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceScale
import com.solrotix.commerce.cuento.ui.theme.ButtonStyle
import com.solrotix.commerce.cuento.ui.theme.PrismGridStyle
import com.solrotix.commerce.cuento.ui.theme.disabledButtonText
import com.solrotix.commerce.cuento.ui.theme.primaryButtonDisabledBackground
import com.solrotix.commerce.cuento.ui.theme.primaryButtonPressedBackground
import com.solrotix.commerce.cuento.ui.theme.primaryButtonUnfocusedBackground
import com.solrotix.ui.theme.gray_100
import com.solrotix.ui.theme.white
import com.solrotix.ui.theme.yellow_50
import com.solrotix.ui.theme.yellow_60
import kotlinx.coroutines.CoroutineScope

/**
 * Custom TV Button component for Cuento design system.
 *
 * @param modifier Modifier for the button
 * @param text Button label text
 * @param style Button style
 * @param isSelected Whether the button is in a selected state
 * @param enabled Whether the button is interactive
 * @param firstFocus Whether the button requests focus when the screen first loads (useful for TV navigation)
 * @param screenId Identifier of the screen; the focus request runs again when it changes
 * @param interactionSource MutableInteractionSource for focus state
 * @param focusRequester FocusRequester for programmatic focus
 * @param onClick Callback when button is clicked
 */
@Composable
fun CuentoTvButton(
    modifier: Modifier = Modifier,
    text: String,
    style: ButtonStyle,
    isSelected: Boolean = false,
    enabled: Boolean = true,
    firstFocus: Boolean = false,
    screenId: String,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    focusRequester: FocusRequester = remember { FocusRequester() },
    onClick: () -> Unit
) {
    // Must observe the same interactionSource handed to CustomTvButton below; a different source
    // would never report focus, and the text would stay white.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Attach the focus requester to the modifier
    val buttonModifier = modifier.focusRequester(focusRequester)

    // Only Inner, FillNormal and FillPurchase get autoMinWidth. LongMenu and LongPurchase get a
    // fixed grid width. All other styles get a null width.
    CustomTvButton(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
        scale = getButtonScale(style),
        colors = cuentoCustomTvButtonColors(style, isSelected),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(3.dp)),
        contentPadding = style.contentPadding,
        minWidth = style.minWidth,
        fillWidth = style == ButtonStyle.Inner || style == ButtonStyle.FillNormal ||
            style == ButtonStyle.FillPurchase,
        minHeight = style.minHeight,
        width = getButtonWidth(style),
        interactionSource = interactionSource
    ) {
        Text(
            text = text,
            color = cuentoButtonTextColors(enabled, isFocused, isSelected),
            style = ButtonStyle.defaultButtonTextStyle
        )
    }

    // Remembered on firstFocus and focusRequester so the body reads the current values. Placing
    // this after the button attaches the requester before the effect runs.
    val requestFocusEffect = remember<suspend CoroutineScope.() -> Unit>(firstFocus, focusRequester) {
        {
            if (firstFocus) {
                focusRequester.requestFocus()
            }
        }
    }
    // The lambda is the effect body, not a key. The effect restarts only when screenId changes, so
    // a later change to firstFocus alone does not request focus until screenId changes too.
    LaunchedEffect(screenId, requestFocusEffect)
}

/**
 * Returns the appropriate scale for a button based on its style. Inner and FillPurchase buttons
 * don't scale on focus.
 */
private fun getButtonScale(style: ButtonStyle): ClickableSurfaceScale = ClickableSurfaceDefaults.scale(
    focusedScale = if (style == ButtonStyle.Inner || style == ButtonStyle.FillPurchase) {
        // Inner and FillPurchase keep their size when focused, so focus shows only through the
        // color change.
        1f
    } else {
        // Focused buttons grow by 1%, e.g. a 200dp-wide button becomes 202dp.
        1.01f
    }
)

/**
 * Returns a fixed width for buttons that should occupy a portion of the grid.
 * Currently, this applies to LongMenu and LongPurchase styles.
 */
@Composable
private fun getButtonWidth(style: ButtonStyle): Dp? = when (style) {
    // Both long styles share one width taken from four units of PrismGridStyle. Every other style
    // returns null, leaving the width unset.
    ButtonStyle.LongMenu,
    ButtonStyle.LongPurchase -> PrismGridStyle.width(4)
    else -> null
}

/**
 * Disabled is checked first, so a disabled button keeps disabledButtonText even when focused or
 * selected. Focused and selected share gray_100 for every style.
 */
@Composable
private fun cuentoButtonTextColors(enabled: Boolean, isFocused: Boolean, isSelected: Boolean): Color = when {
    // Disabled state
    !enabled -> disabledButtonText
    // Unfocused and not selected: white text
    !isFocused && !isSelected -> white
    // Selected or focused
    else -> gray_100
}

/**
 * A selected button uses its focused fill as its resting color, so selection looks like focus
 * without it. Pressed and disabled fills ignore isSelected.
 */
@Composable
private fun cuentoCustomTvButtonColors(buttonStyle: ButtonStyle?, isSelected: Boolean): ClickableSurfaceColors {
    // Adjust based on button style and selection.
    return when (buttonStyle) {
        // This group uses white for focused and selected fills, and primaryButtonPressedBackground
        // when pressed.
        ButtonStyle.FillNormal, ButtonStyle.LongMenu,
        ButtonStyle.Normal, ButtonStyle.Short -> {
            // Secondary/alternate buttons use white when focused/selected
            ClickableSurfaceDefaults.colors(
                containerColor = if (isSelected) white else primaryButtonUnfocusedBackground,
                focusedContainerColor = white,
                pressedContainerColor = primaryButtonPressedBackground,
                disabledContainerColor = primaryButtonDisabledBackground
            )
        }
        // Primary button style (default)
        ButtonStyle.Primary,
        ButtonStyle.Inner,
        ButtonStyle.FillPurchase,
        ButtonStyle.LongPurchase,
        null -> {
            // Primary buttons use yellow when focused/selected
            ClickableSurfaceDefaults.colors(
                containerColor = if (isSelected) yellow_60 else primaryButtonUnfocusedBackground,
                focusedContainerColor = yellow_60,
                pressedContainerColor = yellow_50,
                disabledContainerColor = primaryButtonDisabledBackground
            )
        }
    }
}

// region Previews
@Preview(device = Devices.DESKTOP, showBackground = true)
@Composable
private fun PrimaryButtonPreview() {
    // screenId is required even in previews, because it keys the focus effect.
    CuentoTvButton(
        text = "Unfocused",
        style = ButtonStyle.Primary,
        isSelected = false,
        screenId = "generic",
        onClick = {}
    )
}

@Preview(device = Devices.DESKTOP, showBackground = true)
@Composable
private fun FocusedPrimaryButtonPreview() {
    val interactionSource = remember { FocusPreviewInteractionSource() }
    val buttonStyle = ButtonStyle.Primary
    CuentoTvButton(
        text = "Focused",
        style = buttonStyle,
        isSelected = false,
        screenId = "generic",
        interactionSource = interactionSource,
        onClick = {}
    )
}

@Preview(device = Devices.DESKTOP, showBackground = true)
@Composable
private fun DisabledPrimaryButtonPreview() {
    CuentoTvButton(
        text = "Disabled",
        style = ButtonStyle.Primary,
        isSelected = false,
        enabled = false,
        screenId = "generic",
        onClick = {}
    )
}

@Preview(device = Devices.DESKTOP, showBackground = true)
@Composable
private fun SelectedPrimaryButtonPreview() {
    CuentoTvButton(
        text = "Selected",
        style = ButtonStyle.Primary,
        isSelected = true,
        screenId = "generic",
        onClick = {}
    )
}

@Preview(device = Devices.DESKTOP, showBackground = true)
@Composable
private fun SmallButtonPreview() {
    CuentoTvButton(
        text = "Unfocused",
        style = ButtonStyle.Short,
        isSelected = false,
        screenId = "generic",
        onClick = {}
    )
}

@Preview(device = Devices.DESKTOP, showBackground = true)
@Composable
private fun FocusedSmallButtonPreview() {
    CuentoTvButton(
        text = "Focused",
        style = ButtonStyle.Short,
        isSelected = false,
        screenId = "generic",
        onClick = {}
    )
}

@Preview(device = Devices.DESKTOP, showBackground = true)
@Composable
private fun DisabledSmallButtonPreview() {
    CuentoTvButton(
        text = "Disabled",
        style = ButtonStyle.Short,
        isSelected = false,
        enabled = false,
        screenId = "generic",
        onClick = {}
    )
}

@Preview(device = Devices.DESKTOP, showBackground = true)
@Composable
private fun SelectedSmallButtonPreview() {
    CuentoTvButton(
        text = "Selected",
        style = ButtonStyle.Short,
        isSelected = true,
        screenId = "generic",
        onClick = {}
    )
}
// endregion
