package com.solrotix.ui.page

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.ui.BackgroundState
import com.solrotix.ui.model.PageBackgroundData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Controller for managing the state of the nav content page.
 */
class NavContentController : Loggable {

    /**
     * Mirrors BackgroundState.showBlur. The check skips the flow update when the flow's value is
     * unchanged, as on each tile focus, which sets it to true every time.
     */
    var shouldBlurBackground: Boolean = false
        set(value) {
            if (_backgroundUiState.value.showBlur != value) {
                field = value
                // update applies copy to the flow's current value, so it keeps changes to
                // videoReady and pageBackgroundData made by the other methods.
                _backgroundUiState.update { it.copy(showBlur = value) }
            }
        }

    /**
     * The false initializer above writes the backing field directly without the setter, so this
     * flow is never read before it exists.
     */
    private val _backgroundUiState = MutableStateFlow(BackgroundState())

    /**
     * Read-only view; all writes go through this controller.
     */
    val backgroundUiState: StateFlow<BackgroundState> = _backgroundUiState.asStateFlow()

    /**
     * Focus requester for the first content item.
     */
    var firstContentFocusRequester: FocusRequester = FocusRequester()

    /**
     * Focus requester for the first tile.
     */
    var firstTileFocusRequester: FocusRequester = FocusRequester()

    /**
     * Focus requester for the main content area.
     * Updated as the user navigates through different tiles in the main content area,
     * allowing programmatic focus requests to be directed to the currently focused element.
     */
    var currentContentFocusRequester: FocusRequester = FocusRequester()

    /**
     * State of the navigation drawer.
     * Controls whether the drawer is open or closed.
     */
    val drawerState = DrawerState(initialValue = DrawerValue.Closed)

    /**
     * Focus requester for the current navigation item.
     * Allows programmatic focus requests to be directed to the current navigation item.
     */
    var currentNavItemFocusRequester: FocusRequester = FocusRequester()

    /**
     * State of the list in the main content area.
     */
    private var columnState = TvLazyListState()

    /**
     * Index of the currently selected category.
     */
    var currentlySelectedCategory: Int = 0

    /**
     * Index of the currently focused tile within the currently selected category.
     */
    var currentlySelectedTile: MutableIntState = mutableIntStateOf(0)


    /**
     * Updates the background data; clearing it also resets the blur and video ready state.
     */
    fun updateBackgroundData(pageBackgroundData: PageBackgroundData?) {
        // Compared with equals, so setting equal data again emits nothing.
        if (_backgroundUiState.value.pageBackgroundData != pageBackgroundData) {
            _backgroundUiState.update {
                // Null clears the background and also resets videoReady and showBlur, which only
                // apply to a shown background.
                if (pageBackgroundData == null) {
                    it.copy(
                        videoReady = false,
                        pageBackgroundData = null,
                        showBlur = false
                    )
                } else {
                    // videoReady keeps its previous value when the data is replaced.
                    it.copy(pageBackgroundData = pageBackgroundData)
                }
            }
        }
    }


    /**
     * Updates the video ready state of the background.
     */
    fun updateVideoReady(isVideoReady: Boolean) {
        if (_backgroundUiState.value.videoReady != isVideoReady) {
            _backgroundUiState.update {
                it.copy(
                    videoReady = isVideoReady
                )
            }
        }
    }

    /**
     * Updates the state snapshot with the provided essential state components.
     *
     * @param columnState The current state of the list in the main content area.
     * @param currentlySelectedCategory The index of the currently selected category.
     * @param currentlySelectedTile The index of the currently focused tile within its category.
     */
    fun updateState(
        columnState: TvLazyListState,
        currentlySelectedCategory: Int,
        currentlySelectedTile: Int
    ) {
        // columnState is only stored here; nothing in this class reads it back.
        this.columnState = columnState
        this.currentlySelectedCategory = currentlySelectedCategory
        // Writes into the existing MutableIntState instead of replacing it, so composables reading
        // it see the change.
        this.currentlySelectedTile.intValue = currentlySelectedTile
    }

    /**
     * Opens the navigation drawer.
     */
    fun openDrawer() {
        drawerState.setValue(DrawerValue.Open)
        // Focus is requested right after the drawer value is set, so focus moves to the current
        // nav item.
        requestCurrentNavItemFocus()
    }

    /**
     * Programmatically requests focus on the current navigation item.
     * Used to restore focus to the nav drawer.
     */
    fun requestCurrentNavItemFocus() {
        // requestFocus throws if the requester is not attached to a composed node; the error is
        // logged instead of crashing.
        try {
            currentNavItemFocusRequester.requestFocus()
        } catch (e: Exception) {
            error(message = "Error requesting current nav item focus", thr = e)
        }
    }

    /**
     * Programmatically requests focus on the first item.
     */
    fun requestFirstContentFocus() {
        try {
            firstContentFocusRequester.requestFocus()
        } catch (e: Exception) {
            error(message = "Error requesting first content focus", thr = e)
        }
    }

    /**
     * Programmatically requests focus on the current content item.
     */
    fun requestCurrentContentFocus(): Boolean {
        // True only means no exception was thrown, not that focus actually moved; false lets the
        // caller fall back.
        return try {
            currentContentFocusRequester.requestFocus()
            true
        } catch (e: Exception) {
            error(message = "Error requesting current content focus", thr = e)
            false
        }
    }

    @JvmName("putShouldBlurBackground")
    fun setShouldBlurBackground(value: Boolean) { shouldBlurBackground = value }

    @JvmName("putFirstContentFocusRequester")
    fun setFirstContentFocusRequester(requester: FocusRequester) { firstContentFocusRequester = requester }

    @JvmName("putCurrentContentFocusRequester")
    fun setCurrentContentFocusRequester(requester: FocusRequester) { currentContentFocusRequester = requester }
}

/**
 * Updates the controller state based on the tile's focus state.
 *
 * @param focusRequester The FocusRequester of the focused tile.
 * @param categoryIndex The index of the category containing the tile.
 * @param tileIndex The index of the tile within its category.
 */
fun NavContentController.onTileFocus(
    focusRequester: FocusRequester,
    categoryIndex: Int,
    tileIndex: Int
) {
    // Only a tile at index 0 replaces this, so it holds the first tile of the category last
    // focused at index 0.
    if (tileIndex == 0) firstTileFocusRequester = focusRequester
    shouldBlurBackground = true
    currentlySelectedTile.intValue = tileIndex
    currentlySelectedCategory = categoryIndex
    currentContentFocusRequester = focusRequester
}
