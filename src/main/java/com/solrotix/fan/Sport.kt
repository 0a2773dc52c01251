/*
 * Holds a parcelable sport with its uid, name and logos.
 */
package com.solrotix.fan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Sport(
        val uid: String? = null,
        val name: String? = null,
        val logos: List<Logo>? = null
) : Parcelable

/**
 * Returns the first logo's href, or null when there are no logos.
 */
val Sport.logo: String? get() = logos?.firstOrNull()?.href
