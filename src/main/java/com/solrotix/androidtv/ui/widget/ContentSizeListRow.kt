/*
 * Extends the list row wrapper so that every row also carries a non-null ContentSize next to its
 * header and adapter. Each of the three constructors passes its row arguments to the matching
 * superclass constructor and then checks the size.
 */
package com.solrotix.androidtv.ui.widget

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter

import com.solrotix.data.page.model.ContentSize

open class ContentSizeListRow : ListRowWrapper {
    val contentSize: ContentSize
    constructor(header: HeaderItem, adapter: ObjectAdapter, contentSize: ContentSize?) : super(header, adapter) {
        // A null size throws IllegalArgumentException with this message before the field is set.
        requireNotNull(contentSize) {"ContentSize parameter cannot be null"}
        this.contentSize = contentSize
    }
    constructor(id: Long, header: HeaderItem, adapter: ObjectAdapter, contentSize: ContentSize?) : super(id, header, adapter) {
        requireNotNull(contentSize) {"ContentSize parameter cannot be null"}
        this.contentSize = contentSize
    }
    constructor(adapter: ObjectAdapter, contentSize: ContentSize?) : super(adapter) {
        requireNotNull(contentSize) {"ContentSize parameter cannot be null"}
        this.contentSize = contentSize
    }
}
