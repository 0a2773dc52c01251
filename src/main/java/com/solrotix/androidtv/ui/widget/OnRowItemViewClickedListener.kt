/*
 * Callback for row item clicks and for reporting the current page name.
 */
package com.solrotix.androidtv.ui.widget

import android.content.Context

interface OnRowItemViewClickedListener {
    fun onItemClicked(context: Context, item: Any?, row: Any?)
    fun updatePageName(pageName: String?)
}
