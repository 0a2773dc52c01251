/*
 * Builds the TV settings screen: a centred title, a scrolling list of setting buttons, and a
 * footer with account-deletion text and a version string. SettingsPage finds the hosting fragment
 * activity and gets an activity-scoped view model, then SettingsUiLayout collects its settings
 * items and hands them to SettingsOptions, which shows one SettingsButton per item. Focus is
 * coordinated through the NavContentController. The first button registers as the first content
 * focus target, and whichever button gains focus registers as current. Back on a later button
 * scrolls to the top and refocuses the first one, while a Left press reaching the column returns
 * focus to the navigation item.
 */
package com.solrotix.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.material3.Text

import com.solrotix.androidtv.ui.findFragmentActivity
import com.solrotix.settings.card.BaseSetting
import com.solrotix.settings.card.DebugSetting
import com.solrotix.settings.model.SettingsPageViewModel
import com.solrotix.ui.SHARED_TOP_BOTTOM_MARGINS
import com.solrotix.ui.buttons.ChevronButton
import com.solrotix.ui.fadingEdge
import com.solrotix.ui.model.RowDefinition
import com.solrotix.ui.page.NavContentController
import com.solrotix.ui.theme.gray_30
import com.solrotix.ui.theme.t10
import com.solrotix.ui.theme.t80
import com.solrotix.ui.theme.white

import kotlinx.coroutines.launch

/**
 * Gradient stop fraction: with 0.15 the brush is transparent at 0, fully coloured from 0.15 to
 * 0.85, and transparent again at 1, so the list fades over its top and bottom 15%.
 */
internal const val ALPHA_PERCENT = 0.15f

@Composable
private fun SettingsOptions(
    modifier: Modifier,
    navContentController: NavContentController,
    list: List<BaseSetting>,
    onClick: (BaseSetting) -> Unit
) {
    val brushes = arrayOf(
        0f to Color.Transparent,
        ALPHA_PERCENT to Color.Red,
        (1 - ALPHA_PERCENT) to Color.Red,
        1f to Color.Transparent
    )
    val fadedEdgeBrush = Brush.verticalGradient(
        *brushes
    )
    // Flips to true on first placement and keys the LaunchedEffect below, so focus is requested
    // only once the list's requester is attached to laid-out content.
    var isPlaced by remember { mutableStateOf(false) }
    val settingsOptionsFocusRequester = remember { FocusRequester() }
    val listState = rememberTvLazyListState()

    TvLazyColumn(
        state = listState,
        contentPadding = PaddingValues(top = 46.dp, bottom = 46.dp),
        modifier = modifier
            .semantics {
                isTraversalGroup = true
                collectionInfo = CollectionInfo(1, list.size)
            }
            .focusRequester(settingsOptionsFocusRequester)
            .onPlaced { isPlaced = true }
            .fadingEdge(fadedEdgeBrush)
    ) {
        // Each setting becomes its own lazy item, and only the one at index 0 is told it is first.
        list.forEachIndexed { index, settingsItem ->
            item {
                SettingsButton(
                    navContentController,
                    settingsItem,
                    index,
                    listState,
                    index == 0,
                    onClick
                )
            }
        }
    }

    // The first run, while isPlaced is still false, does nothing; the effect restarts and moves
    // focus into the list once placement sets the flag.
    LaunchedEffect(key1 = isPlaced) {
        if (isPlaced) {
            settingsOptionsFocusRequester.requestFocus()
        }
    }
}

@Composable
private fun SettingsButton(
    navContentController: NavContentController,
    setting: BaseSetting,
    index: Int,
    listState: TvLazyListState,
    isFirst: Boolean,
    onClick: (BaseSetting) -> Unit
) {
    // Remembered so the same requester survives recomposition and stays the one handed to the
    // controller.
    val requester = remember { FocusRequester() }
    var isPlaced by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Runs on every recomposition of the first button, re-registering the same remembered
    // requester each time.
    if (isFirst) {
        navContentController.setFirstContentFocusRequester(requester)
    }

    ChevronButton(
        buttonTitle = setting.settingText,
        index = index,
        focusRequester = requester,
        onClick = {
            onClick(setting)
        },
        modifier = Modifier
            .onFocusChanged {
                // Records the last focused button so the controller can later send focus back to
                // it.
                if (it.isFocused) {
                    navContentController.setCurrentContentFocusRequester(requester)
                }
            }
            .onPlaced {
                isPlaced = true
            }
            .onKeyEvent { event ->
                // if back and not first item, scroll to top, navigate to first item
                if (event.key == Key.Back && !isFirst) {
                    if (event.type == KeyEventType.KeyDown) {
                        coroutineScope.launch {
                            // animateScrollToItem suspends until the scroll ends, so the first
                            // item is on screen before its focus is requested.
                            listState.animateScrollToItem(index = 0)
                            // once scrolled to the top, grab the first item's focus
                            navContentController.requestFirstContentFocus()
                        }
                    }
                    return@onKeyEvent true
                }
                false
            }
    )
}

@Composable
fun SettingsPage(
    navContentController: NavContentController,
    onItemClicked: (collectionID: RowDefinition?, item: Any, isFullBleed: Boolean) -> Unit
) {
    val context = LocalContext.current
    // Without a FragmentActivity in the context chain, the page composes nothing.
    val activity = context.findFragmentActivity() ?: return

    // Scoping to the activity gives every caller using that activity the same view model instance.
    val viewModel: SettingsPageViewModel = hiltViewModel(activity)

    SettingsUiLayout(navContentController, viewModel, onItemClicked)
}

@Composable
fun SettingsUiLayout(
    navContentController: NavContentController,
    viewModel: SettingsPageViewModel,
    onItemClicked: (collectionID: RowDefinition?, item: Any, isFullBleed: Boolean) -> Unit
) {
    val context = LocalContext.current
    // Recomposes the list whenever the view model emits a new settings list.
    val settingsItems = viewModel.settingsItems.collectAsState()
    Column(
        modifier = Modifier
            .testTag("SettingsPageRootElement")
            .fillMaxSize()
            .padding(SHARED_TOP_BOTTOM_MARGINS)
            .onKeyEvent { event ->
                if (event.key == Key.DirectionLeft) {
                    // Left key-down moves focus to the current nav item, and both down and up are
                    // consumed so Left never leaves the page another way.
                    if (event.type == KeyEventType.KeyDown) {
                        navContentController.requestCurrentNavItemFocus()
                    }
                    return@onKeyEvent true
                }
                return@onKeyEvent false
            }
            .offset(x = (-29.5).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Text(
            text = viewModel.pageTitle,
            modifier = Modifier.testTag("SettingsPageTitleText"),
            color = white,
            textAlign = TextAlign.Center,
            style = t80
        )
        // weight(1f) gives the list whatever height the title, spacer and footer leave, keeping
        // the footer at the bottom.
        SettingsOptions(
            navContentController = navContentController,
            modifier = Modifier.weight(1f),
            list = settingsItems.value,
            onClick = { settingItem ->
                if (settingItem is DebugSetting) {
                    // Debug entries open their own options through the provider, and all other
                    // settings go to the caller with no row definition and not full-bleed.
                    viewModel.debugSettingsProvider.navigateToDebugSettingsOptions(context)
                } else {
                    onItemClicked(null, settingItem, false)
                }
            }
        )

        Spacer(modifier = Modifier.height(46.dp))

        SettingsFooter(viewModel.deleteAccountInfo, viewModel.versionText)
    }
}

@Composable
private fun SettingsFooter(deleteAccountInfo: String, versionText: String) {
    // Width is applied before padding, so the box is 556dp wide and the text sits in the inner
    // 540dp.
    Text(
        text = deleteAccountInfo,
        modifier = Modifier
            .testTag("SettingsPageDeleteAccountText")
            .width(556.dp)
            .padding(start = 16.dp),
        color = gray_30,
        textAlign = TextAlign.Start,
        style = t10
    )
    // Padding comes before width here, so the text keeps the full 556dp and the box grows to 592dp
    // wide, 12dp below the text above.
    Text(
        text = versionText,
        modifier = Modifier
            .testTag("SettingsPageVersionText")
            .padding(start = 36.dp, top = 12.dp)
            .width(556.dp),
        color = gray_30,
        textAlign = TextAlign.Start,
        style = t10
    )
}
