package com.solrotix.configuration.page

/**
 * A page the configuration lists: its id, its title in the current language and the full URL its
 * content is fetched from.
 */
data class PageConfiguration(
    val id: String?,
    val title: String,
    val url: String
)
