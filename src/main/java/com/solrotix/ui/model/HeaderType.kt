/*
 * Picks the header layout; VIDEO also makes hasButtons true.
 */
package com.solrotix.ui.model

enum class HeaderType {
    DEFAULT,
    SQUEEZED,
    VIDEO
}
