package com.solrotix.observability.constant

/**
 * Represents a breadcrumb, which contains code and codeName properties.
 */
interface BaseBreadcrumb {
    /**
     * The code of the breadcrumb.
     */
    val code: String

    /**
     * The name corresponding to the code.
     */
    val codeName: String
}
