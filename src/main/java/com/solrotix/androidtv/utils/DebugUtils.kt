/*
 * Declares a top-level function that accepts a View and returns Unit.
 */
package com.solrotix.androidtv.utils

import android.view.View

fun setupDebugView(view: View) {
}
