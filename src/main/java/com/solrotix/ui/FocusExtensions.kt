package com.solrotix.ui

import android.util.Log
import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus, logging instead of throwing when the request fails
 * with an IllegalStateException.
 */
fun FocusRequester.tryRequestFocus() {
    try {
        this.requestFocus()
    } catch (e: IllegalStateException) {
        // A null message is logged as the text "null".
        Log.i("Focus Exception", e.message.toString())
    }
}
