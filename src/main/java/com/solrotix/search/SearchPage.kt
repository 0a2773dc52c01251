/*
 * Renders a TV search screen: a single-line text field above either a loading spinner or a column
 * of result categories, with state from an activity-scoped SearchViewModel. SearchPage sends each
 * submitted query to the view model and records that the keyboard should reopen if the search
 * comes back empty. SearchField watches soft keyboard visibility. After the keyboard hides while
 * results exist, it moves focus once from the field into the content through NavContentController.
 * While there are no results, the field registers itself with that controller as the current and
 * first content focus target.
 */
package com.solrotix.search

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrotix.androidtv.ui.findFragmentActivity
import com.solrotix.ui.CenteredInfiniteSpinner
import com.solrotix.ui.SIDE_NAVIGATION_CENTERED_CONTENT
import com.solrotix.ui.ime.KeyboardVisibility
import com.solrotix.ui.ime.keyboardVisibilityAsState
import com.solrotix.ui.model.RowDefinition
import com.solrotix.ui.page.ContentCategoryColumn
import com.solrotix.ui.page.NavContentController
import com.solrotix.ui.theme.gray_30
import com.solrotix.ui.theme.gray_60
import com.solrotix.ui.theme.t40

/**
 * Fraction of the available width the search field fills, so .5f gives half the width.
 */
private const val SEARCH_BOX_SIZE = .5f
/**
 * Used only as top and bottom padding around the search field, not horizontally.
 */
private val OUTSIDE_MARGIN = 36.dp

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SearchField(
    navContentController: NavContentController,
    focusRequester: FocusRequester,
    hasContent: Boolean,
    onSearch: (String) -> Unit
) {

    // The query text lives only in this composable and is read when the Search IME action fires.
    val searchQuery = remember { mutableStateOf("") }

    with(LocalSoftwareKeyboardController.current) {
        // Starts true, so no focus hand-off happens until the keyboard has been shown at least
        // once. The Shown branch and onPrevious clear it.
        val hasRequestedFocus = remember { mutableStateOf(true) }
        val keyboardVisibility by keyboardVisibilityAsState()
        val focusManager = LocalFocusManager.current
        // Example: the user types (keyboard Shown, flag false) and presses Search (keyboard hides,
        // search runs). Once results arrive with the keyboard hidden, the flag becomes true and
        // focus leaves the field for the content exactly once.
        if (hasContent && (keyboardVisibility == KeyboardVisibility.Hidden)) {
            if (!hasRequestedFocus.value) {
                hasRequestedFocus.value = true
                // Exits the text field first, then hands focus to whichever content item the
                // controller currently tracks.
                focusManager.moveFocus(FocusDirection.Exit)
                navContentController.requestCurrentContentFocus()
            }
        } else if (keyboardVisibility == KeyboardVisibility.Shown) {
            // The keyboard is open again, so focus may be moved once it hides
            hasRequestedFocus.value = false
        }
        TextField(
            value = searchQuery.value,
            onValueChange = { searchQuery.value = it },
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // With no results, the field itself becomes the controller's focus target, so
                    // requests for the current or first content land back on the search box.
                    if (!hasContent && it.isFocused) {
                        with(navContentController) {
                            setCurrentContentFocusRequester(focusRequester)
                            setFirstContentFocusRequester(focusRequester)
                        }
                    }
                }
                .offset(x = SIDE_NAVIGATION_CENTERED_CONTENT)
                .padding(top = OUTSIDE_MARGIN, bottom = OUTSIDE_MARGIN)
                .fillMaxWidth(SEARCH_BOX_SIZE),
            textStyle = t40.copy(color = gray_30),
            keyboardOptions = KeyboardOptions(autoCorrect = false, imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onPrevious = {
                // Hide the keyboard and allow focus to be moved again
                hasRequestedFocus.value = false
                this@with?.hide()
            }, onSearch = {
                this@with?.hide()
                onSearch(searchQuery.value)
            }),
            singleLine = true,
            interactionSource = remember { MutableInteractionSource() },
            shape = RoundedCornerShape(4.dp),
            colors = TextFieldDefaults
                .colors(
                    focusedContainerColor = gray_60, unfocusedContainerColor = gray_60,
                    cursorColor = gray_30, focusedIndicatorColor = Color.Transparent,
                )
        )
    }

}

@Composable
fun SearchPage(
    navContentController: NavContentController,
    onContentDisplayed: (Any, Boolean) -> Unit,
    onItemClicked: (RowDefinition, Any, Boolean) -> Unit
) {
    // Without a FragmentActivity the page renders nothing, and the initial focus request below
    // never runs.
    val activity = LocalContext.current.findFragmentActivity() ?: return
    // Scoped to the activity, so search state outlives this composable for as long as the activity
    // lives.
    val viewModel: SearchViewModel = hiltViewModel(activity)
    val uiState = viewModel.uiState.collectAsState()
    // Used to request focus for the search box and the initial content position
    val focusRequester = remember { FocusRequester() }
    // Set when a search is submitted and consumed below, so the keyboard reopens only once if that
    // search finds nothing.
    val shouldShowKeyboard = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Computed from the result list alone, so it can be true while a new search is still
        // loading.
        val hasContent = uiState.value.result.isNotEmpty()

        with(uiState) {
            SearchField(navContentController, focusRequester, hasContent) {
                shouldShowKeyboard.value = true
                viewModel.performSearch(it)
            }
            when {
                // Loading takes precedence, so any earlier results are hidden while a search runs.
                value.isLoading -> {
                    CenteredInfiniteSpinner()
                }
                value.result.isEmpty() -> {
                    if (shouldShowKeyboard.value) {
                        // Cleared before showing, so later recompositions with the same empty
                        // result do not reopen the keyboard.
                        shouldShowKeyboard.value = false
                        LocalSoftwareKeyboardController.current?.show()
                    }
                }
                else -> {
                    // A search that returns results cancels the pending keyboard reopen.
                    shouldShowKeyboard.value = false
                    val items = value.result

                    ContentCategoryColumn(
                        categoryList = items,
                        navContentController = navContentController,
                        onContentFocused = {},
                        onContentDisplayed = onContentDisplayed,
                        onItemClicked = onItemClicked,
                    )
                }
            }
        }
    }

    // The constant key makes this run once when the page enters composition, after the field's
    // focusRequester modifier is attached, so the search box starts focused.
    LaunchedEffect(key1 = true) { focusRequester.requestFocus() }
}
