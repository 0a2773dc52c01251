package com.solrotix.ui.ime

/**
 * Whether the on-screen keyboard's IME insets are currently visible.
 */
enum class KeyboardVisibility {
    Shown,
    Hidden,
}
