/*
 * Builds a "WIDTHxHEIGHT" string for the default display's current mode, oriented to match the
 * current UI bounds. It reads the mode size through Media3 Util. The UI size comes from window
 * metrics or from the display's real size, depending on API level. The debug form adds the UI
 * size, its aspect ratio and the refresh rate.
 */
package com.fentatia.player.util

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.media3.common.util.Util

/**
 * JvmOverloads gives Java callers a one-argument form with debugString set to false.
 */
@JvmOverloads
internal fun getDeviceDisplayResolution(context: Context, debugString: Boolean = false): String {
    val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    val display: Display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
    // Both the display mode query and the window manager below use this context, which is a window
    // context on newer APIs.
    val uiContext = context.getUiContext()
    val displayUtil: Point = Util.getCurrentDisplayModeSize(uiContext, display)
    val uiSize = Point()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics: WindowMetrics = (
            uiContext.getSystemService(
                Context.WINDOW_SERVICE,
            ) as WindowManager
            ).currentWindowMetrics
        val currentBounds: Rect = windowMetrics.bounds
        uiSize.x = currentBounds.width()
        uiSize.y = currentBounds.height()
    } else {
        // Before API 30 the display's real size, which includes system decorations, serves as the
        // UI size.
        display.getRealSize(uiSize)
    }
    val width: Int
    val height: Int
    // For example, a UI of 2400x1080 with a mode of 1080x2400 gives "2400x1080"; when the UI is
    // portrait, the mode is kept as reported.
    if (uiSize.x > uiSize.y &&
        displayUtil.y > displayUtil.x
    ) {
        // The UI is landscape while the display mode is portrait, so the mode size is swapped
        width = displayUtil.y
        height = displayUtil.x
    } else {
        width = displayUtil.x
        height = displayUtil.y
    }

    val resolution = StringBuilder()
        .append(width)
        .append("x")
        .append(height)
        .toString()
    if (debugString) {
        // Example output: "UI resolution: 1920x1080 1.78 | Display resolution: 1920x1080
        // @60.000Hz", formatted in the default locale.
        return "UI resolution: ${uiSize.x}x${uiSize.y} ${uiSize.aspectRatioString()} | Display resolution: $resolution @%.3fHz".format(display.refreshRate)
    }
    return resolution
}

private fun Point.aspectRatioString(): String {
    // A zero height gives 0.00 instead of dividing by zero; 1920x1080 gives "1.78".
    return "%.2f".format(if (y != 0) x.toDouble() / y else 0.0)
}
