/*
 * Spots repeated message ids by remembering the most recent ones and evicting the oldest first.
 * checkAndAdd returns true for a repeat and records any new id.
 */
package com.jalnovo.sdk.internal.sockets

import java.util.ArrayList
import java.util.UUID

internal class MessageIdStore(private val maxSize: Int) {
    private val ids = ArrayList<UUID>(maxSize)

    @Synchronized
    fun checkAndAdd(id: UUID): Boolean {
        if (ids.contains(id)) {
            return true
        }

        // With maxSize 2, after A and B, adding C drops A, so a later A counts as new again.
        while (ids.size >= maxSize) {
            ids.removeAt(0)
        }
        ids.add(id)
        return false
    }
}
