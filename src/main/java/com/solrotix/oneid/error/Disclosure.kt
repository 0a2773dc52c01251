/*
 * Describes one disclosure: its consent and deferral flags, text content and documents. Every
 * field may be null.
 */
package com.solrotix.oneid.error

data class Disclosure(
    val disclosureCode: String?,
    val requiresActiveConsent: Boolean?,
    val canBeDeferred: Boolean?,
    val sortingTag: String?,
    val ruleType: String?,
    val content: Content?,
    val documents: List<Document>?,
)
