/*
 * Draws one row of a TV navigation drawer: an icon, a thin coloured indicator bar and a title that
 * appears only while the drawer is open. Each row tracks its own focus and hands its
 * FocusRequester to the shared NavContentController when it is focused or selected, so focus can
 * later be sent back to it. A right key press closes the drawer and passes focus to the content
 * through the same controller. Whether the icon, indicator and title are highlighted depends on
 * focus, selection and whether the drawer is open or closed.
 */
package com.solrotix.ui.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.Text

import com.solrotix.ui.animations.expandingEnterAnimation
import com.solrotix.ui.animations.shrinkingExitAnimation
import com.solrotix.ui.model.PageDefinition
import com.solrotix.ui.page.NavContentController
import com.solrotix.ui.theme.FOCUSED_TITLE_COLOR
import com.solrotix.ui.theme.T20
import com.solrotix.ui.theme.UNFOCUSED_COLOR

/**
 * The 20dp indicator sits inside a 24dp row. It is 2dp wide and centred in an 11dp column.
 */
private val ROW_HEIGHT = 24.dp
private val IndicatorHeight = 20.dp
private val ROW_ICON_SIZE = 18.dp
private val IndicatorWidth = 2.dp
private val IndicatorSpace = 11.dp
private val IndicatorRoundness = 6.dp

@Composable
fun NavigationRow(
    modifier: Modifier = Modifier,
    drawerState: DrawerState,
    pageDefinition: PageDefinition,
    isSelected: Boolean,
    navContentController: NavContentController,
    index: Int,
    onClick: () -> Unit,
) {
    // Starts from isSelected, so a selected row draws highlighted before any focus event arrives.
    // After that, only onFocusChanged updates it.
    var isFocused by remember { mutableStateOf(isSelected) }

    // Remembered so the same requester survives recomposition; this is the object the controller
    // stores and later uses to move focus back here.
    val focusRequester = remember { FocusRequester() }

    Row(
        modifier = modifier
            .testTag("navRow")
            .height(ROW_HEIGHT)
            .onFocusChanged { focus ->
                isFocused = focus.isFocused
                // Only gaining focus writes to the controller; losing focus leaves the last
                // focused row's requester in place.
                if (isFocused) {
                    navContentController.currentNavItemFocusRequester = focusRequester
                }
            }
            .focusRequester(focusRequester)
            .semantics(mergeDescendants = true) {
                // Set item index.
                contentDescription = pageDefinition.title
                // Reports this row's position to accessibility services, with index in the third
                // argument and the other values fixed at 1.
                collectionItemInfo = CollectionItemInfo(1, 1, index, 1)
                role = Role.Tab
            }
            .onKeyEvent {
                // Right closes the drawer and moves focus to the current content
                if (it.key == Key.DirectionRight && it.type == KeyEventType.KeyDown) {
                    // Acts only on KeyDown. It closes the drawer and then asks the controller to
                    // focus the current content.
                    drawerState.setValue(DrawerValue.Closed)
                    navContentController.requestCurrentContentFocus()
                    // Returning true consumes the key so it is not handled again. All other keys
                    // return false, so up and down focus movement between rows still works.
                    return@onKeyEvent true
                }
                return@onKeyEvent false
            }
            .clickable(
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) { RowContent(pageDefinition, drawerState.currentValue, index, isFocused, isSelected) }

    // Runs on every composition of a selected row. Each recomposition sets the controller to this
    // requester again, even after another row has set it on focus.
    if (isSelected) {
        navContentController.currentNavItemFocusRequester = focusRequester
    }
}

/**
 * The 11dp column is always laid out, and the bar is only made transparent, so the label never
 * shifts sideways when the indicator toggles.
 */
@Composable
private fun DynamicRowIndicator(indicatorColor: Color, followRowFocus: Boolean) {
    Column(
        modifier = Modifier.width(IndicatorSpace),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) { Indicator(if (followRowFocus) indicatorColor else Color.Transparent) }
}

@Composable
private fun Indicator(indicatorColor: Color) {
    Box(
        modifier =
            Modifier
                .height(IndicatorHeight)
                .width(IndicatorWidth)
                .clip(RoundedCornerShape(IndicatorRoundness))
                .background(indicatorColor),
    )
}

@Composable
private fun RowContent(definition: PageDefinition, value: DrawerValue, index: Int, isFocused: Boolean, isSelected: Boolean) {
    // Example: with the drawer closed, a selected but unfocused row stays highlighted. With the
    // drawer open, that same row is highlighted only once it gains focus.
    val useHighlightedState = isFocused || (value == DrawerValue.Closed && isSelected)
    Image(
        painter = painterResource(if (useHighlightedState) definition.selectedIconDrawableRes else definition.iconDrawableRes),
        contentDescription = null, // Content handled by parent
        modifier = Modifier.size(ROW_ICON_SIZE),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(
            if (useHighlightedState) FOCUSED_TITLE_COLOR else UNFOCUSED_COLOR,
        ),
    )

    // The indicator marks the selected row while the drawer is closed and follows focus while it
    // is open. A focused but unselected row in a closed drawer therefore shows no bar.
    val followRowFocus =
        when (value) {
            DrawerValue.Closed -> isSelected
            DrawerValue.Open -> isFocused
        }
    DynamicRowIndicator(definition.indicatorColor, followRowFocus)
    // The label receives useHighlightedState as isFocused, so its colour always matches the icon
    // tint.
    DynamicRowLabel(value, index, definition.title, useHighlightedState)
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun DynamicRowLabel(value: DrawerValue, index: Int, title: String, isFocused: Boolean) {
    AnimatedVisibility(
        visible = value == DrawerValue.Open,
        enter = expandingEnterAnimation(index * 50 + 50),
        exit = shrinkingExitAnimation(),
    ) {
        // Hidden from accessibility because the parent row's merged semantics already announce the
        // title as its content description.
        Text(
            text = title,
            modifier = Modifier
                .testTag("navRowTitle")
                .semantics(mergeDescendants = false) { invisibleToUser() },
            color = if (isFocused) FOCUSED_TITLE_COLOR else UNFOCUSED_COLOR,
            style = T20,
            textAlign = TextAlign.Center,
        )
    }
}
