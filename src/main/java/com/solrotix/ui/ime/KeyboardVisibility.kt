package com.solrotix.ui.ime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.view.ViewTreeObserver

/**
 * Hidden is the starting value until the first layout pass reports insets.
 */
enum class KeyboardVisibility {
    Shown,
    Hidden,
}

@Composable
fun keyboardVisibilityAsState(): State<KeyboardVisibility> {
    // remember keeps one State across recompositions, so callers observe the listener's writes.
    val state = remember { mutableStateOf(KeyboardVisibility.Hidden) }
    val view = LocalView.current

    // Keying on view means a new hosting view gets a fresh listener after the old one is removed.
    DisposableEffect(view) {
        // Re-check the IME insets on every layout pass; missing insets count as shown.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            // When root insets are null, for example before attachment, the elvis yields true and
            // Shown is reported.
            val visibility = when (insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true) {
                true -> KeyboardVisibility.Shown
                false -> KeyboardVisibility.Hidden
            }
            // Writing only on change avoids invalidating readers on every layout pass.
            if (visibility != state.value) {
                state.value = visibility
            }
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            // The same listener instance must be removed so it does not outlive the composition.
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    return state
}
