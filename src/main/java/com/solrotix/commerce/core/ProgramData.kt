/*
 * Parcelable holder for a program's nullable id, name and detail text.
 */
package com.solrotix.commerce.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProgramData(val id: String?, val name: String?, val detail: String?) : Parcelable
