/*
 * Shows a page's content rows as a vertical TV list once the page view model reports success.
 * ContentPage observes the view model's live data, passes the page's background data to the
 * NavContentController and hands the row definitions to ContentCategoryColumn. The column
 * registers its list state with the controller and requests focus, after a short delay, when the
 * shared focus flag is true. It masks its left edge with a gradient drawn in DstIn blend mode.
 * Each row is drawn by ContentCategoryItem, which receives the click, focus, display and mute
 * callbacks unchanged.
 */
package com.solrotix.ui.page

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.foundation.lazy.list.itemsIndexed
import com.solrotix.androidtv.ui.findFragmentActivity
import com.solrotix.data.model.page.PageData
import com.solrotix.data.model.page.PageViewModel
import com.solrotix.ui.throttleKeyEventsOnVerticalScroll
import com.solrotix.ui.model.HeaderRowDefinition
import com.solrotix.ui.model.RowDefinition
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ContentPage(
    navContentController: NavContentController,
    firstContentTooltipOffset: MutableState<Offset> = remember { mutableStateOf(Offset.Zero) },
    isSoundOn: MutableState<Boolean>,
    onContentDisplayed : (id: Any, autoPlay: Boolean) -> Unit,
    onContentFocused: (id: Any) -> Unit,
    onMutePressed: () -> Boolean,
    onItemClicked : (category: RowDefinition, id: Any, autoPlay: Boolean) -> Unit
) {
    // When the lookup gives null, the composable returns at once and draws nothing.
    val activity = LocalContext.current.findFragmentActivity() ?: return
    // The view model is scoped to the activity, so every page composed in that activity reads the
    // same instance and its live data.
    val viewModel = hiltViewModel<PageViewModel>(activity)

    // observeAsState starts at null, so the first composition takes the else branch and draws
    // nothing until the live data emits.
    val pageData = viewModel.pageLiveData.observeAsState().value
    val shouldRequestColumnFocus = remember { mutableStateOf(value = true) }

    when (pageData) {

        is PageData.Success -> {
            // Setting the flag on each composition with success data makes the column's focus
            // effect run again, and that effect sets the flag back to false.
            shouldRequestColumnFocus.value = true

            // Update the page's background data in the nav content controller.
            navContentController.updateBackgroundData(pageData.backgroundData)

            ContentCategoryColumn(
                categoryList = pageData.tileRowDefinitions,
                navContentController = navContentController,
                firstContentTooltipOffset = firstContentTooltipOffset,
                isSoundOn = isSoundOn,
                shouldRequestColumnFocus = shouldRequestColumnFocus,
                onContentFocused = onContentFocused,
                onContentDisplayed = onContentDisplayed,
                onItemClicked = onItemClicked,
                onMutePressed = onMutePressed
            )
        }
        else -> {
        }
    }
}

/**
 * Left-edge fade brushes, drawn over the column content with [BlendMode.DstIn].
 */
private const val FADE_TRIGGER = 0.99f

/**
 * With DstIn, content keeps only the brush's alpha. From 0 to the stop, FADE_COLOR's alpha of 0x33
 * (about 0.2) leaves content at about 20% opacity. Beyond the stop, opaque black leaves it
 * unchanged. The repeated stop gives a hard edge rather than a smooth ramp.
 */
private val leftFadeEntity = Brush.horizontalGradient(
    0f to Color(FADE_COLOR),
    ENTITY_PAGE_FADE_STOP to Color(FADE_COLOR),
    ENTITY_PAGE_FADE_STOP to Color.Black
)

/**
 * Used when side navigation is shown. The stop is at 6% of the column width instead of 4.5%.
 */
private val leftFadeSideNav = Brush.horizontalGradient(
    0f to Color(FADE_COLOR),
    NAV_PAGE_FADE_STOP to Color(FADE_COLOR),
    NAV_PAGE_FADE_STOP to Color.Black
)

/**
 * hasSideNavigation both picks the fade brush and is passed to each row as horizontalBuffer.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ContentCategoryColumn(
    categoryList: List<RowDefinition>,
    navContentController: NavContentController,
    firstContentTooltipOffset: MutableState<Offset> = remember { mutableStateOf(Offset.Zero) },
    isSoundOn: MutableState<Boolean> = remember { mutableStateOf(false) },
    shouldRequestColumnFocus: MutableState<Boolean> = mutableStateOf(false),
    hasSideNavigation: Boolean = true,
    onMutePressed: () -> Boolean = { false },
    onContentFocused: (id: Any) -> Unit,
    onContentDisplayed : (id: Any, autoPlay: Boolean) -> Unit,
    onItemClicked : (category: RowDefinition, id: Any, autoPlay: Boolean) -> Unit
) {
    // Remembered here so that one state object is shared by every row in the column.
    val shouldRequestFocus = remember { mutableStateOf(true) }

    // State for row index and offset
    val initialIndex = remember { 0 }
    // Both values are constant zero, so the controller is told on each composition that row 0 and
    // tile 0 are selected.
    val initialOffset = remember { 0 }
    // Initialize the state for LazyColumn
    val rowListState = rememberTvLazyListState()
    
    // Request focus on the column when asked to
    val columnFocusRequester = remember { FocusRequester() }
    // The effect is keyed on the flag's value, so Compose restarts it whenever the value changes.
    LaunchedEffect(shouldRequestColumnFocus.value) {
        if (shouldRequestColumnFocus.value) {
            // Clearing the flag changes the key, which makes Compose start this effect again with
            // false, and the check then does nothing.
            shouldRequestColumnFocus.value = false
            // Short delay before requesting focus
            delay(100)
            columnFocusRequester.requestFocus()
        }
    }
    
    // Hand the list state to the NavContentController
    navContentController.updateState(
        columnState = rowListState,
        currentlySelectedCategory = initialIndex,
        currentlySelectedTile = initialOffset
    )

    // A parentFraction of 0.1 keeps the focused row's top at 10% of the column height from the
    // top, for example 108 px in a 1080 px column.
    TvLazyColumn(
        modifier = Modifier
            .focusRequester(columnFocusRequester)
            .fillMaxSize()
            // Alpha just below 1 puts the content in its own layer so the DstIn fade only masks it
            .graphicsLayer {
                alpha = FADE_TRIGGER
            }
            .drawWithContent {
                // Content must be drawn first so that the DstIn rectangle has pixels to mask;
                // drawn before it, the rectangle would mask nothing.
                drawContent()
                drawRect(
                    brush = if (hasSideNavigation) leftFadeSideNav else leftFadeEntity,
                    blendMode= BlendMode.DstIn
                )
            }
            .throttleKeyEventsOnVerticalScroll(5)
            .semantics { testTagsAsResourceId = true }
            .testTag("contentColumn"),
        state = rowListState,
        contentPadding = PaddingValues(bottom = CONTENT_BOTTOM_PADDING),
        pivotOffsets = PivotOffsets(parentFraction = 0.1f, childFraction = 0f)
    ) {
        // One item per row definition
        val hasHeader = categoryList.any { it is HeaderRowDefinition }
        // hasHeader is computed once over the whole list and passed to every row, so each row
        // knows whether any header row exists.
        itemsIndexed(categoryList) { rowIndex, rowCategoryList ->
            ContentCategoryItem(
                categoryList = rowCategoryList,
                categoryIndex = rowIndex,
                shouldRequestFocus = shouldRequestFocus,
                navContentController = navContentController,
                isSoundOn = isSoundOn,
                horizontalBuffer = hasSideNavigation,
                onContentDisplayed = onContentDisplayed,
                onContentFocused = onContentFocused,
                onMutePressed = onMutePressed,
                firstContentTooltipOffset = firstContentTooltipOffset,
                hasHeader = hasHeader,
                onCardClicked = onItemClicked
            )
        }
    }
}

// Visual / interaction
private val CONTENT_BOTTOM_PADDING = 40.dp

// Gradient stop positions (fraction of column width) for the left-edge fade.
private const val ENTITY_PAGE_FADE_STOP = 0.045f
/**
 * On a 1920 px wide column, this stop covers about 115 px, against about 86 px for the entity
 * stop.
 */
private const val NAV_PAGE_FADE_STOP = 0.06f

private const val FADE_COLOR = 0x33000000 // .2 opacity
