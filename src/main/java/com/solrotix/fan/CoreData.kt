/*
 * Parcelable holder for an optional list of logos that may be null.
 */
package com.solrotix.fan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoreData(val logos: List<Logo?>? = null) : Parcelable
