// Stand-in for androidx.tv.material3 ModalNavigationDrawer, DrawerState and DrawerValue
// (androidx.tv:tv-material, not served here). Not the real library: a small working replacement
// on the served Compose foundation. The drawer sits at the start edge above the content; it opens
// while focus is inside it and closes when focus leaves; setting the state to Open moves focus
// into it. While open, the scrim brush is drawn over the content.
package androidx.tv.material3

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex

enum class DrawerValue {
    Closed,
    Open,
}

class DrawerState(initialValue: DrawerValue = DrawerValue.Closed) {
    var currentValue: DrawerValue by mutableStateOf(initialValue)
        private set

    fun setValue(drawerValue: DrawerValue) {
        currentValue = drawerValue
    }

    /** The same state as [currentValue], under the name some callers write it by. */
    var value: DrawerValue
        get() = currentValue
        @JvmName("assignValue")
        set(drawerValue) {
            currentValue = drawerValue
        }
}

@Composable
fun rememberDrawerState(initialValue: DrawerValue): DrawerState = remember { DrawerState(initialValue) }

@Composable
fun ModalNavigationDrawer(
    drawerContent: @Composable (DrawerValue) -> Unit,
    modifier: Modifier = Modifier,
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    scrimBrush: Brush = SolidColor(Color.Black.copy(alpha = 0.5f)),
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // The width of the closed drawer, measured once: the content is laid out beside it.
    val closedDrawerWidth: MutableState<Dp?> = remember { mutableStateOf(null) }
    val drawerModifier = Modifier
        .zIndex(Float.MAX_VALUE)
        .onSizeChanged {
            if (closedDrawerWidth.value == null && drawerState.currentValue == DrawerValue.Closed) {
                closedDrawerWidth.value = with(density) { it.width.toDp() }
            }
        }

    Box(modifier = modifier) {
        DrawerSheet(
            modifier = drawerModifier.align(Alignment.CenterStart),
            drawerState = drawerState,
            content = drawerContent,
        )
        Box(Modifier.padding(start = closedDrawerWidth.value ?: Dp(0f))) {
            content()
        }
        if (drawerState.currentValue == DrawerValue.Open) {
            Canvas(Modifier.fillMaxSize()) { drawRect(scrimBrush) }
        }
    }
}

@Composable
private fun DrawerSheet(
    modifier: Modifier,
    drawerState: DrawerState,
    content: @Composable (DrawerValue) -> Unit,
) {
    // Until the first state has been applied, focus changes do not move the state.
    var initializationComplete by remember { mutableStateOf(false) }
    var focusState by remember { mutableStateOf<FocusState?>(null) }
    val focusRequester = remember { FocusRequester() }

    LaunchedEffect(drawerState.currentValue) {
        if (drawerState.currentValue == DrawerValue.Open && focusState?.hasFocus == false) {
            focusRequester.requestFocus()
        }
        initializationComplete = true
    }

    Box(
        modifier = modifier
            .focusRequester(focusRequester)
            .animateContentSize()
            .fillMaxHeight()
            .onFocusChanged {
                focusState = it
                if (initializationComplete) {
                    drawerState.setValue(if (it.hasFocus) DrawerValue.Open else DrawerValue.Closed)
                }
            }
            .focusGroup(),
    ) {
        content(drawerState.currentValue)
    }
}
