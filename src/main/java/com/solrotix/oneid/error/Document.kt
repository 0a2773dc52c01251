/*
 * Holds a document code and title, either of which may be null.
 */
package com.solrotix.oneid.error

data class Document(
    val documentCode: String?,
    val title: String?,
)
