// Stand-in for androidx.tv.material3 Carousel (androidx.tv:tv-material, not served here).
// Not the real library: a small working replacement on the served Compose foundation/animation.
// It shows one item at a time with an animated change, moves on by itself every
// autoScrollDurationMillis while focus is not inside it and there is more than one item, and
// hands focus on to its content when it is focused itself. No default indicator is drawn.
@file:OptIn(ExperimentalComposeUiApi::class)

package androidx.tv.material3

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import kotlinx.coroutines.delay

@Composable
fun Carousel(
    itemCount: Int,
    modifier: Modifier = Modifier,
    autoScrollDurationMillis: Long = 5000L,
    carouselIndicator: @Composable BoxScope.() -> Unit = {},
    content: @Composable AnimatedContentScope.(index: Int) -> Unit,
) {
    var activeItemIndex by remember { mutableIntStateOf(0) }
    var hasFocusInside by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    if (itemCount > 1 && !hasFocusInside) {
        LaunchedEffect(activeItemIndex, itemCount) {
            delay(autoScrollDurationMillis)
            activeItemIndex = (activeItemIndex + 1) % itemCount
        }
    }

    Box(
        modifier = modifier
            .onFocusChanged {
                hasFocusInside = it.hasFocus
                // The carousel itself only relays focus: its content takes it.
                if (it.isFocused) focusManager.moveFocus(FocusDirection.Enter)
            }
            .focusable(),
    ) {
        if (itemCount > 0) {
            AnimatedContent(
                targetState = activeItemIndex.coerceIn(0, itemCount - 1),
                label = "CarouselAnimation",
            ) { index ->
                content(index)
            }
        }
        carouselIndicator()
    }
}
