// Stand-in for the Open Measurement SDK (OMID), which no registry serves. Not the real library:
// only the members the player calls. It measures nothing.
package com.iab.omid.library.disney

import android.content.Context

/** SDK entry point; activation only records that it happened. */
object Omid {
    private var active = false

    @JvmStatic
    fun activate(context: Context) {
        active = true
    }

    @JvmStatic
    fun isActive(): Boolean = active
}
