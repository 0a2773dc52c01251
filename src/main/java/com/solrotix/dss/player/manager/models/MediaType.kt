/*
 * Lists the four media kinds that a PlayerUpgrade can carry.
 */
package com.solrotix.dss.player.manager.models

enum class MediaType {
    DEFAULT,
    CLIP,
    TVE,
    DTC,
}
