/*
 * Renders one horizontal row of a TV page: a title or spacer, then a TvLazyRow whose items are
 * drawn by a tile composable chosen from the row and tile types. RowContent holds the row's state
 * (the selected index, the focus requester of that tile, and whether the tooltip anchor was
 * recorded) and passes it down to each item. defaultModifier gives every tile its focus, key,
 * first-display and accessibility handling, and reports to NavContentController and the caller's
 * callbacks. Focus that enters the row is sent on to the last selected tile. handleKeyEvent turns
 * a Menu press into a click with the choose-provider flag, and turns Left on the first tile into
 * opening the drawer.
 */
package com.solrotix.ui.page

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.material3.Text

import com.solrotix.ui.ENTITY_PAGE_CONTENT_PADDING
import com.solrotix.ui.ENTITY_PAGE_ROW_PARENT_PIVOT
import com.solrotix.ui.SIDE_NAV_CONTENT_PADDING
import com.solrotix.ui.SIDE_NAVIGATION_ROW_PARENT_PIVOT
import com.solrotix.ui.throttleKeyEventsOnHorizontalScroll
import com.solrotix.ui.tryRequestFocus
import com.solrotix.ui.model.RowDefinition
import com.solrotix.ui.model.RowType
import com.solrotix.ui.model.TileDefinition
import com.solrotix.ui.model.TileRowDefinition
import com.solrotix.ui.model.TileType
import com.solrotix.ui.theme.t50
import com.solrotix.ui.theme.white
import com.solrotix.ui.tiles.CircleLogoTile
import com.solrotix.ui.tiles.ExploreTile
import com.solrotix.ui.tiles.RowCapTile
import com.solrotix.ui.tiles.SquareLogoTile
import com.solrotix.ui.tiles.TitleImageTile
import com.solrotix.ui.tiles.VodTile

/**
 * Used as the parentFraction for Explore rows, so the focused Explore tile's start edge
 * (childFraction 0) sits this fraction into the row when it scrolls; other rows use the
 * side-navigation or entity-page pivot.
 */
private const val EXPLORE_ROW_PARENT_PIVOT = 0.07f
private const val THROTTLE_FACTOR = 5

/**
 * End padding of the row: 90dp with side navigation, 20dp without. The leading inset is not set
 * here but as start padding on tile 0 in defaultModifier.
 */
private val ROW_CONTENT_PADDING = 20.dp
private val HEADER_ROW_CONTENT_PADDING = 90.dp

/**
 * Gap between neighbouring tiles: 12dp in Explore rows, 24dp in all other row types.
 */
private val EXPLORE_ROW_ARRANGEMENT = 12.dp
private val DEFAULT_ROW_ARRANGEMENT = 24.dp

@Composable
fun RowContent(
    state: TvLazyListState = rememberTvLazyListState(),
    navContentController: NavContentController,
    rowDefinition: TileRowDefinition,
    firstContentTooltipOffset: MutableState<Offset> = remember { mutableStateOf(Offset(0f, 0f)) },
    hasHeader: Boolean,
    categoryIndex: Int,
    hasSideNavigation: Boolean,
    onContentDisplayed: (r: Any, filterRequired: Boolean) -> Unit,
    shouldRequestFocus: MutableState<Boolean> = mutableStateOf(false),
    onContentFocused: (r: Any) -> Unit,
    onItemClicked: (row: RowDefinition, content: Any, shouldShowChooseProvider: Boolean) -> Unit,
) {
    // Drawn before the row in both cases, so a row with no title still gets a 32dp gap above it.
    RowHeader(rowDefinition.title, hasSideNavigation)

    // Attached to the row itself; the LaunchedEffect at the end requests it to give the first
    // category its starting focus.
    val rowFocusRequester = remember { FocusRequester() }
    // Focus requester of the last selected tile, restored when the row gains focus
    var currentFocusRequester by remember { mutableStateOf(FocusRequester()) }
    // Whether the tooltip offset of the first tile has been recorded
    var placed by remember {
        mutableStateOf(false)
    }
    
    // Saved with rememberSaveable, so it outlives recreation, while currentFocusRequester is plain
    // remember and is set again as the tile at this index composes.
    var selectedIndex by rememberSaveable {
        mutableIntStateOf(0)
    }
    // Converts the first tile's pixel position into dp for the tooltip offset.
    val density = LocalDensity.current

    val modifier = Modifier
        .throttleKeyEventsOnHorizontalScroll(THROTTLE_FACTOR)
        .semantics(mergeDescendants = false) {
            contentDescription = rowDefinition.title
            isTraversalGroup = true
            // Tiles are described as rows of a one-column collection, matching the rowIndex each
            // tile reports in defaultModifier.
            collectionInfo = CollectionInfo(rowCount = rowDefinition.tiles.size, columnCount = 1)
        }
        .focusRequester(rowFocusRequester)
        .onFocusChanged {
            // Runs on every focus change of the row, losing focus included, so the category index
            // is written either way.
            navContentController.currentlySelectedCategory = categoryIndex
            if (it.hasFocus) {
                // When focus enters the row, it is passed to the remembered tile; for example,
                // leaving at tile 3 and coming back lands on tile 3 again. Until the item at
                // selectedIndex has composed, this requester is the initial one and is attached to
                // no tile.
                currentFocusRequester.tryRequestFocus()
            }
        }

    val rowContentArrangement = when (rowDefinition.rowType) {
        RowType.Explore -> EXPLORE_ROW_ARRANGEMENT
        else -> DEFAULT_ROW_ARRANGEMENT
    }

    val rowPivotOffsets = when (rowDefinition.rowType) {
        // With the pivot child fraction at 0, the focused tile's start edge stays at the chosen
        // fraction of the row width while it scrolls.
        RowType.Explore -> PivotOffsets(parentFraction = EXPLORE_ROW_PARENT_PIVOT, childFraction = 0f)
        else -> if (hasSideNavigation) PivotOffsets(parentFraction = SIDE_NAVIGATION_ROW_PARENT_PIVOT, childFraction = 0f) else PivotOffsets(parentFraction = ENTITY_PAGE_ROW_PARENT_PIVOT, childFraction = 0f)
    }

    TvLazyRow(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(
            end = if (hasSideNavigation) {
                HEADER_ROW_CONTENT_PADDING
            } else {
                ROW_CONTENT_PADDING
            }
        ),
        horizontalArrangement = Arrangement.spacedBy(rowContentArrangement),
        pivotOffsets = rowPivotOffsets,
        content = {
            itemsIndexed(rowDefinition.tiles) { index, tile ->
                val tileFocusRequester = remember { FocusRequester() }
                // Remembered in item scope, so an item that leaves composition and comes back
                // starts with true again and can report itself as displayed once more.
                val shouldSendSeenEvent = remember { mutableStateOf(true) }

                // Writes state during composition, which records the requester of the tile at the
                // saved index for the row's onFocusChanged to restore.
                if (index == selectedIndex) {
                    currentFocusRequester = tileFocusRequester
                }

                DrawTiles(
                    modifier = Modifier
                        .defaultModifier(
                            navContentController = navContentController,
                            focusRequester = tileFocusRequester,
                            tileRowDefinition = rowDefinition,
                            tileDefinition = tile,
                            categoryIndex = categoryIndex,
                            tileIndex = index,
                            hasSideNavigation = hasSideNavigation,
                            shouldSendSeenEvent = shouldSendSeenEvent,
                            onContentDisplayed = onContentDisplayed,
                            onContentFocused = onContentFocused,
                            onItemClicked = onItemClicked,
                        )
                        .onFocusChanged {
                            if (it.hasFocus) {
                                // Updates the index that the row's focus restore uses, so it
                                // always follows the last tile that held focus.
                                selectedIndex = index
                            }
                        }
                        .onGloballyPositioned { coordinates ->
                            // Anchor the tooltip below the first tile of a row with a header
                            if (index == 0 && hasHeader && !placed) {
                                // placed is set before the offset is written, so only the first
                                // layout is recorded and later moves or scrolls do not change the
                                // offset. For example, at density 2 a tile at (96, 300) px with a
                                // height of 200 px gives Offset(48, 250).
                                placed = true
                                val position = coordinates.positionInRoot()
                                firstContentTooltipOffset.value = with(density) {
                                    Offset(
                                        x = position.x.toDp().value,
                                        y = (position.y + coordinates.size.height).toDp().value
                                    )
                                }
                            }
                        },
                    rowDefinition = rowDefinition,
                    tile = tile,
                    onItemClicked = onItemClicked,
                )
            }
        },
    )

    // Only category 0 acts on this flag. The flag is cleared before focus is requested, so the
    // block leaves composition on the next recomposition and does not pull focus back.
    if (categoryIndex == 0 && shouldRequestFocus.value) {
        LaunchedEffect(key1 = true) {
            shouldRequestFocus.value = false
            rowFocusRequester.tryRequestFocus()
        }
    }
}

@Composable
private fun RowHeader(title: String, hasSideNavigation: Boolean) {
    // An empty title gives a bare 32dp spacer, the same as the text's top padding, with no text or
    // heading semantics.
    if (title.isNotEmpty()) {
        Text(
            modifier = Modifier
                .testTag("RowTitleText")
                .padding(
                    start = if (hasSideNavigation) SIDE_NAV_CONTENT_PADDING else ENTITY_PAGE_CONTENT_PADDING,
                    top = 32.dp,
                    bottom = 16.dp
                )
                .focusable(enabled = false)
                .semantics(mergeDescendants = false) { heading() },
            text = title.toUpperCase(Locale.current),
            style = t50,
            color = white
        )
    } else {
        Spacer(modifier = Modifier.height(32.dp).testTag("RowTitleSpacer"))
    }
}

private fun Modifier.defaultModifier(
    navContentController: NavContentController,
    focusRequester: FocusRequester,
    tileRowDefinition: TileRowDefinition,
    tileDefinition: TileDefinition,
    categoryIndex: Int,
    tileIndex: Int,
    hasSideNavigation: Boolean,
    shouldSendSeenEvent: MutableState<Boolean>,
    onContentDisplayed: (r: Any, filterRequired: Boolean) -> Unit,
    onContentFocused: (r: Any) -> Unit,
    onItemClicked: (row: RowDefinition, content: Any, shouldShowChooseProvider: Boolean) -> Unit,
): Modifier {
    // Padding comes first in the chain, so only tile 0 gets the leading inset and later tiles sit
    // directly against the row spacing.
    return this
        .padding(
            start = when (tileIndex) {
                0 -> if (hasSideNavigation) SIDE_NAV_CONTENT_PADDING else ENTITY_PAGE_CONTENT_PADDING
                else -> 0.dp
            }
        )
        .focusRequester(focusRequester)
        .onFocusChanged {
            if (it.hasFocus) {
                // Passes this tile's requester and position to the controller. handleKeyEvent
                // later checks the controller's currentlySelectedTile against the tile index.
                navContentController.onTileFocus(
                    focusRequester,
                    categoryIndex,
                    tileIndex
                )
                // Called on every focus gain, so moving back to a tile reports its content again.
                onContentFocused(tileDefinition.content)
            }
        }
        .onKeyEvent {
            // The lambda binds the row and content, so handleKeyEvent only supplies the
            // choose-provider flag; its Boolean result decides whether the key is consumed.
            handleKeyEvent(
                navContentController = navContentController,
                keyEvent = it,
                tileIndex = tileIndex,
                hasSideNavigation = hasSideNavigation,
                onItemClicked = { shouldShowChooseProvider ->
                    onItemClicked(tileRowDefinition, tileDefinition.content, shouldShowChooseProvider)
                }
            )
        }
        .onGloballyPositioned {
            // The flag is cleared before the callback, so each composed item reports at most once
            // however often it is laid out. Here filterRequired is always false.
            if (shouldSendSeenEvent.value) {
                shouldSendSeenEvent.value = false

                onContentDisplayed(tileDefinition.content, false)
            }
        }
        .semantics(mergeDescendants = true) {
            contentDescription = tileDefinition.accessibilityString
            collectionItemInfo = CollectionItemInfo(
                rowIndex = tileIndex,
                rowSpan = 1,
                columnIndex = 0,
                columnSpan = 1
            )
        }
}

@Composable
private fun DrawTiles(
    modifier: Modifier,
    rowDefinition: TileRowDefinition,
    tile: TileDefinition,
    onItemClicked: (row: RowDefinition, content: Any, shouldShowChooseProvider: Boolean) -> Unit,
) {
    // Explore rows ignore tile.type, and their clicks always pass false for
    // shouldShowChooseProvider.
    if (rowDefinition.rowType == RowType.Explore) {
        ExploreTile(
            modifier = modifier,
            title = tile.uiDefinition.titleDefinition.title,
            onItemClicked = { onItemClicked(rowDefinition, tile.content, false) }
        )
    } else {
        // Each branch tags the tile with its kind for tests; types not listed here fall back to
        // TileContent.
        when (tile.type) {
            TileType.RowCap -> {
                RowCapTile(
                    modifier = modifier.testTag("RowCapTile"),
                    uiDefinition = tile.uiDefinition,
                    onItemClicked = { shouldShowChooseProvider ->
                        onItemClicked(rowDefinition, tile.content, shouldShowChooseProvider)
                    }
                )
            }

            TileType.SquareLogoImage -> {
                SquareLogoTile(
                    modifier = modifier.testTag("SquareLogoTile"),
                    uiDefinition = tile.uiDefinition,
                    onItemClicked = { shouldShowChooseProvider ->
                        onItemClicked(rowDefinition, tile.content, shouldShowChooseProvider)
                    }
                )
            }

            TileType.CircleLogoImage -> {
                CircleLogoTile(
                    modifier = modifier.testTag("CircleLogoTile"),
                    uiDefinition = tile.uiDefinition,
                    onItemClicked = { shouldShowChooseProvider ->
                        onItemClicked(rowDefinition, tile.content, shouldShowChooseProvider)
                    }
                )
            }

            TileType.TitleImage -> {
                TitleImageTile(
                    modifier = modifier.testTag("TitleImageTile"),
                    uiDefinition = tile.uiDefinition,
                    onItemClicked = { shouldShowChooseProvider ->
                        onItemClicked(rowDefinition, tile.content, shouldShowChooseProvider)
                    }
                )
            }

            TileType.Vod -> {
                VodTile(
                    modifier = modifier.testTag("VodTile"),
                    uiDefinition = tile.uiDefinition,
                    onItemClicked = { shouldShowChooseProvider ->
                        onItemClicked(rowDefinition, tile.content, shouldShowChooseProvider)
                    }
                )
            }

            else -> {
                TileContent(
                    modifier = modifier.testTag("TileContent"),
                    uiDefinition = tile.uiDefinition,
                    onItemClicked = { shouldShowChooseProvider ->
                        onItemClicked(rowDefinition, tile.content, shouldShowChooseProvider)
                    }
                )
            }
        }
    }
}

private fun handleKeyEvent(
    navContentController: NavContentController,
    keyEvent: KeyEvent,
    tileIndex: Int,
    hasSideNavigation: Boolean,
    onItemClicked: (Boolean) -> Unit,
): Boolean {
    // Open drawer if focused on first item in row for side nav
    return when {
        // Menu on key down, on any tile, clicks it with shouldShowChooseProvider set to true. Menu
        // key-up falls through to false and is not consumed.
        keyEvent.key == Key.Menu && keyEvent.type == KeyEventType.KeyDown -> {
            onItemClicked(true)
            true
        }
        // All five checks must hold: tile 0, side navigation shown, controller on tile 0, Left,
        // and key down. Any other Left is not consumed, so normal focus movement goes on.
        tileIndex == 0 &&
                hasSideNavigation &&
                navContentController.currentlySelectedTile.intValue == tileIndex &&
                keyEvent.key == Key.DirectionLeft &&
                keyEvent.type == KeyEventType.KeyDown -> {
            navContentController.openDrawer()
            true
        }
        else -> false
    }
}
