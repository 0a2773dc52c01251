package com.fentatia.player.services.capabilitiesprovider

import android.app.Application
import android.content.res.Configuration

private const val UI_MODE_TYPE_TELEVISION = 0x00000004

internal val Application.isTelevision: Boolean
    get() = (resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == UI_MODE_TYPE_TELEVISION

private fun <T> List<T>.ifNotEmpty(action: () -> Unit) = this.apply { if (isNotEmpty()) action() }

internal fun List<Boolean>.allAreTrue(): Boolean {
    // Unlike `all`, this returns false for an empty list.
    return isNotEmpty() && all { it }
}
