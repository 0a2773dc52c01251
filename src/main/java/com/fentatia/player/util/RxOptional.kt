/*
 * Wraps a possibly null value in a non-null holder object.
 */
package com.fentatia.player.util

data class RxOptional<T>(val value: T?)
