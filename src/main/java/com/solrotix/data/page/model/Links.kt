/*
 * Parcelable group of optional link strings, each defaulting to null when absent.
 */
package com.solrotix.data.page.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class Links(
    val self: String? = null,
    val appPlay: String? = null,
    val picker: String? = null,
    val appLink: String? = null,
    val webLink: String? = null,
) : Parcelable
