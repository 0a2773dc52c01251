// Stand-in for androidx.tv.foundation.lazy.list (TvLazyRow, TvLazyColumn, TvLazyListState and the
// items/itemsIndexed builders of androidx.tv:tv-foundation, which is not served here).
// Not the real library: a small working replacement built on the served Compose foundation
// LazyRow/LazyColumn; the pivot behaviour (a focused item scrolls to a fixed fraction of the
// list) is given through foundation's BringIntoViewSpec.
@file:OptIn(ExperimentalFoundationApi::class)

package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets

/**
 * In this stub TvLazyListState is foundation's LazyListState itself, while the library declares
 * its own TvLazyListState class, so here a LazyListState can be passed wherever a TvLazyListState
 * is asked for.
 */
typealias TvLazyListState = LazyListState
typealias TvLazyListScope = LazyListScope
typealias TvLazyListItemScope = LazyItemScope

@Composable
fun rememberTvLazyListState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
): TvLazyListState = rememberLazyListState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)

@Composable
fun TvLazyRow(
    modifier: Modifier = Modifier,
    state: TvLazyListState = rememberTvLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) Arrangement.Start else Arrangement.End,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    userScrollEnabled: Boolean = true,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyListScope.() -> Unit,
) {
    CompositionLocalProvider(LocalBringIntoViewSpec provides rememberPivotSpec(pivotOffsets)) {
        LazyRow(
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = verticalAlignment,
            userScrollEnabled = userScrollEnabled,
            content = content,
        )
    }
}

@Composable
fun TvLazyColumn(
    modifier: Modifier = Modifier,
    state: TvLazyListState = rememberTvLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    userScrollEnabled: Boolean = true,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyListScope.() -> Unit,
) {
    CompositionLocalProvider(LocalBringIntoViewSpec provides rememberPivotSpec(pivotOffsets)) {
        LazyColumn(
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            userScrollEnabled = userScrollEnabled,
            content = content,
        )
    }
}

inline fun <T> TvLazyListScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    noinline contentType: (item: T) -> Any? = { null },
    crossinline itemContent: @Composable TvLazyListItemScope.(item: T) -> Unit,
) = items(
    count = items.size,
    key = if (key != null) { index: Int -> key(items[index]) } else null,
    contentType = { index: Int -> contentType(items[index]) },
) { index -> itemContent(items[index]) }

inline fun <T> TvLazyListScope.itemsIndexed(
    items: List<T>,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    crossinline itemContent: @Composable TvLazyListItemScope.(index: Int, item: T) -> Unit,
) = items(
    count = items.size,
    key = if (key != null) { index: Int -> key(index, items[index]) } else null,
    contentType = { index -> contentType(index, items[index]) },
) { index -> itemContent(index, items[index]) }

@Composable
private fun rememberPivotSpec(pivotOffsets: PivotOffsets): BringIntoViewSpec =
    remember(pivotOffsets) { PivotBringIntoViewSpec(pivotOffsets) }

/**
 * Scrolls so that the item being brought into view has its leading edge at
 * parentFraction * container - childFraction * item; an item that would then run past the far
 * edge is aligned to that edge instead, and one larger than the container keeps its leading edge.
 */
private class PivotBringIntoViewSpec(private val pivotOffsets: PivotOffsets) : BringIntoViewSpec {
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        val target = pivotOffsets.parentFraction * containerSize - pivotOffsets.childFraction * size
        val leadingEdge = if (size <= containerSize && containerSize - target < size) containerSize - size else target
        return offset - leadingEdge
    }
}
