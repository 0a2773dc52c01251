package com.solrotix.data.model.page

import com.solrotix.data.page.model.ButtonStyle

/**
 * Any icon other than "play" maps to 0, which is not a valid Android resource id.
 */
internal fun iconId(style: ButtonStyle) = when (style.icon) {
    "play" -> com.solrotix.androidtv.ui.R.drawable.ic_play_arrow_white
    else -> 0
}
