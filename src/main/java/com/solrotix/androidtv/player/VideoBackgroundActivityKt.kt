@file:JvmName("VideoBackgroundActivityKt")

package com.solrotix.androidtv.player

import com.solrotix.data.page.model.Header

/**
 * True only for a non-null video with a non-empty id.
 */
internal fun Header.Video?.canPlay(): Boolean = this?.id.isNullOrEmpty().not()
