/*
 * Header layout: SQUEEZED when a page sets headerSqueezedBack, otherwise FULL.
 */
package com.solrotix.data.page.model.header

enum class PageHeaderType {
    FULL,
    SQUEEZED
}
