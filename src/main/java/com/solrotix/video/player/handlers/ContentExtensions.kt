/*
 * Returns the id of a VOD, Vod, Listing or Airing value. A null Vod or Listing id becomes an empty
 * string, and any other value, including null, also gives an empty string.
 */
package com.solrotix.video.player.handlers

import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Vod
import com.solrotix.watchespn.sdk.Airing
import com.solrotix.watchespn.sdk.VOD

fun Any?.id(): String {

    return if (this is VOD) {
        this.id
    } else if (this is Vod) {
        this.id.orEmpty()
    } else if (this is Listing) {
        this.id.orEmpty()
    } else if (this is Airing) {
        this.id
    } else {
        ""
    }
}
