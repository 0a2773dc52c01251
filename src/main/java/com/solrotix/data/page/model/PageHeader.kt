/*
 * Pairs a header key with whether that header is enabled.
 */
package com.solrotix.data.page.model

public data class PageHeader(val headerKey: String, val isEnabled: Boolean)
