@file:JvmName("ContextualMenuDataHolderKt")

package com.solrotix.androidtv.data.model

import com.solrotix.data.page.model.Listing

fun Listing.toContextualMenuDataHolder() : ContextualMenuDataHolder {
    val name = this.name!!
    val subtitle = this.subtitle
    // An empty string means there is no preferred or top catalog.
    val catalogType = preferredOrTopCatalog?.type ?: ""
    val inProgress = this.isInProgress
    val isLive = this.live()
    // A listing that has both DTC and TVE streams counts as not DTC.
    val isDtcStream = this.hasDtcStream() && !this.hasTveStream()
    val onEntityPage = true

    return ContextualMenuDataHolder(name, subtitle, catalogType, inProgress, isLive, isDtcStream, onEntityPage)
}
