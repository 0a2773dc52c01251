package com.solrotix.androidtv.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * Returns the [FragmentActivity] this context is or wraps, or null if there is none.
 *
 * This method is handy when you want to call the Activity's members from a Fragment:
 *
 * ```
 * context?.findFragmentActivity()?.startActivity(intent)
 * ```
 */
fun Context.findFragmentActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> this.baseContext.findFragmentActivity()
    else -> null
}
