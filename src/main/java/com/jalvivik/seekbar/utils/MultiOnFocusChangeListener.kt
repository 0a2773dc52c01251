/*
 * Fans one focus-change callback out to several listeners, so a view with a single listener slot
 * can notify many. Each listener is stored once and is notified in the order it was added.
 */
package com.jalvivik.seekbar.utils

import android.view.View

class MultiOnFocusChangeListener : View.OnFocusChangeListener {
    private val changeListeners = mutableSetOf<View.OnFocusChangeListener>()

    fun addOnFocusChangeListener(listener: View.OnFocusChangeListener) {
        if (changeListeners.contains(listener)) return
        changeListeners.add(listener)
    }

    fun removeOnFocusChangeListener(listener: View.OnFocusChangeListener) {
        changeListeners.remove(listener)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        changeListeners.forEach { it.onFocusChange(v, hasFocus) }
    }
}
