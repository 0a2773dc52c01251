/*
 * Android Context helpers. They query system services for TV mode, captioning and accessibility
 * touch exploration. They walk ContextWrapper chains to find the hosting Activity. They also
 * supply a UI-capable context that display code uses for window queries.
 */
package com.fentatia.player.util

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.CaptioningManager
import com.fentatia.player.PlayerView

fun Context.isDeviceTV(): Boolean {
    // The as? cast yields null when the service is missing or of another type, so the method
    // returns false rather than throwing.
    val uiModeService = getSystemService(Activity.UI_MODE_SERVICE) as? UiModeManager
    return uiModeService != null && uiModeService.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

fun Context.captioningManager(): CaptioningManager {
    // The hard cast throws if the service is unavailable, unlike isDeviceTV.
    return getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
}

fun Context.accessibilityNavigationEnabled(): Boolean {
    val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // Both conditions must hold: accessibility being enabled without touch exploration gives
    // false.
    return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
}

/**
 * Recurses through each wrapper's base context until an Activity is found; a null receiver or any
 * other context yields null.
 */
fun Context?.activity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.activity()
        else -> null
    }
}

fun PlayerView.activity(): Activity? {
    // Returns null when the player has no root view group.
    return rootViewGroup?.context.activity()
}

// On newer APIs a non-UI context is replaced by a window context on the default display
fun Context.getUiContext(): Context {
    // Runs only above API R (31 and later), and only for contexts that are not already UI
    // contexts.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !isUiContext) {
        val displayContext = createDisplayContext(
            (this.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
                .getDisplay(Display.DEFAULT_DISPLAY),
        )
        // The window context uses the application window type with no extra options.
        displayContext.createWindowContext(
            WindowManager.LayoutParams.TYPE_APPLICATION,
            null,
        )
    } else {
        this
    }
}
