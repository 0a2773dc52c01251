@file:JvmName("SignpostBreadcrumbKt")

package com.solrotix.observability.constant

/**
 * Scans entries in declaration order and returns the first whose code equals the argument, or null
 * when none does.
 */
fun getBreadcrumb(
    code: String?
) : SignpostBreadcrumb? {
    for (breadcrumb in SignpostBreadcrumb.values()) {
        if (breadcrumb.code == code) {
            return breadcrumb
        }
    }
    return null
}
