package com.fentatia.player

/**
 * Looks at a throwable before the player reports it. Returns true when the throwable is consumed
 * (it is then not reported), false to let it through.
 */
fun interface ThrowableInterceptor {
    fun intercept(throwable: Throwable): Boolean
}
