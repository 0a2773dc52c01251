/*
 * Layout kinds that tile rows and marquees are sorted into.
 */
package com.solrotix.ui.model

enum class RowType {
    Default, Explore, Marquee
}
