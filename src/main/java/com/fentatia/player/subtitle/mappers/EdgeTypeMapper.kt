/*
 * Turns an integer caption edge type into a UserCaptionSettings.EdgeType.
 */
package com.fentatia.player.subtitle.mappers

import com.fentatia.player.subtitle.UserCaptionSettings

class EdgeTypeMapper {

    // edgeType is one of Android's caption style edge type values
    fun getEdgeType(edgeType: Int): UserCaptionSettings.EdgeType {
        // Any value other than 1, 2, 3 or 4 maps to None.
        return when(edgeType) {
            1 -> UserCaptionSettings.EdgeType.Uniform
            3 -> UserCaptionSettings.EdgeType.Raised
            2 -> UserCaptionSettings.EdgeType.Shadow
            4 ->  UserCaptionSettings.EdgeType.Depressed
            else ->  UserCaptionSettings.EdgeType.None
        }
    }
}
