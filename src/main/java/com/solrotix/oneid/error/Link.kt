/*
 * Plain holder for link data; every field is nullable and may be absent.
 */
package com.solrotix.oneid.error

data class Link(
    val href: String?,
    val label: String?,
    val documentCode: String?,
    val start: Int?
)
