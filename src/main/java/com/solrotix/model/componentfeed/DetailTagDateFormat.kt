/*
 * Two constants, each carrying its lowercase string as format.
 */
package com.solrotix.model.componentfeed

enum class DetailTagDateFormat(val format: String) {
    RELATIVE("relative"),
    FORMATTED("formatted")
}
