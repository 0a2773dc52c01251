/*
 * Parcelable holder for an optional subtitle string.
 */
package com.solrotix.data.page.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class InlineHeaderMetadata(
    val subtitle: String?
) : Parcelable
