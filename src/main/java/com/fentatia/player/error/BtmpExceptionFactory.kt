/*
 * Contract for building BTMPExceptions and resolving a throwable's code, possibly null.
 */
package com.fentatia.player.error

interface BtmpExceptionFactory {
    fun toBtmpException(code: Int, message: String, cause: Throwable?): BTMPException
    fun resolveCode(throwable: Throwable): Int?
}
