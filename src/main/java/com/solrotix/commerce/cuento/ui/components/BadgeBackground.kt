/*
 * Lists badge backgrounds, each with the string key that getBadgeBackground matches against.
 */
package com.solrotix.commerce.cuento.ui.components

enum class BadgeBackground(val value: String) {
    NORMAL("normal")
}
