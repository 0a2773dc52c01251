/*
 * Requests accessibility focus on a view from the activity's lifecycle scope, so the request is
 * dropped if that scope is cancelled.
 */
package com.solrotix.androidtv.ui.extension

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun View.focusAccessibility(activity: FragmentActivity): Job = activity.lifecycleScope.launch {
    delay(1)
    // The focus action runs only after a one-millisecond delay and once the activity is resumed.
    activity.lifecycle.withResumed {
        performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }
}
