/*
 * Parcelable favorite team, where @JvmField exposes each property to Java as a public field
 * instead of a getter.
 */
package com.solrotix.fan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FavoriteTeam(@JvmField val sortPosition: Int, @JvmField val uid: String?, @JvmField val title: String?, @JvmField val logoHref: String?, @JvmField val selfHref: String?) : Parcelable
