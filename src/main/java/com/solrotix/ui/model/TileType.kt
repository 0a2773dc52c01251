/*
 * Enumerates six tile kinds, from Listing and Vod tiles to image styles and RowCap.
 */
package com.solrotix.ui.model

enum class TileType {
    Listing,
    Vod,
    TitleImage,
    SquareLogoImage,
    CircleLogoImage,
    RowCap
}
