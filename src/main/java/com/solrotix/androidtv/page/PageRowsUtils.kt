/*
 * A listing offers a context menu only while it is in progress or live.
 */
@file:JvmName("PageRowsUtils")

package com.solrotix.androidtv.page

import com.solrotix.data.page.model.Listing

fun Listing.shouldShowContextMenu(): Boolean {
    return isInProgress() || live()
}
