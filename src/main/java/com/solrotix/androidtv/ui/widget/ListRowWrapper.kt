/*
 * Subclasses Leanback's ListRow without adding behaviour, and exposes its id-header, header-only
 * and adapter-only constructors so that it can be subclassed.
 */
package com.solrotix.androidtv.ui.widget

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

open class ListRowWrapper : ListRow {
    constructor(id: Long, headerItem: HeaderItem, adapter: ObjectAdapter) : super(id, headerItem, adapter)
    constructor(headerItem: HeaderItem, adapter: ObjectAdapter) : super(headerItem, adapter)
    constructor(adapter: ObjectAdapter) : super(adapter)
}
