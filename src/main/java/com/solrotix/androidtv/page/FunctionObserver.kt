/*
 * Wraps a Kotlin (Any?) -> Unit so it can be used as a LiveData Observer. Equality and hash code
 * come from the wrapped function, so two wrappers around the same function compare equal.
 */
package com.solrotix.androidtv.page

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * This matches any Observer that is also a FunctionAdapter, not only this class.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
