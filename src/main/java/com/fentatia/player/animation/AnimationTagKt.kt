package com.fentatia.player.animation

import android.view.View

/**
 * -1 is View.NO_ID. Views without an id get a placeholder instead of a resource lookup.
 */
internal fun View.getStringId() : String = if (id == -1) "no-id" else getResourceNameString(id)!!

/**
 * Any lookup failure yields "error" rather than throwing, so debug strings never crash.
 */
internal fun View.getResourceNameString(id: Int) : String? = try {
    resources.getResourceName(id)
} catch (e: Exception) { "error" }
