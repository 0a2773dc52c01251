/*
 * Plain string fields for one upcoming item's display text and image reference.
 */
package com.solrotix.androidtv.ui.compose

data class UpcomingUiState(
    val title: String,
    val imageHref: String,
    val name: String,
    val begins: String,
    val date: String,
    val time: String,
    val button: String
)
