package com.jalnovo.sdk.internal.sockets

import java.security.SecureRandom

/**
 * Random secrets made of printable ASCII characters (from '!' to '~'), drawn from a secure source.
 */
internal object RandomAscii {
    private const val FIRST_PRINTABLE = 0x21
    private const val PRINTABLE_COUNT = 0x7E - FIRST_PRINTABLE + 1

    private val random = SecureRandom()

    /** [size] random printable ASCII characters, as bytes. */
    fun randomBytes(size: Int): ByteArray =
        ByteArray(size) { (FIRST_PRINTABLE + random.nextInt(PRINTABLE_COUNT)).toByte() }
}
