/*
 * Holds one preference entry's sort order, metadata and type.
 */
package com.solrotix.fan

data class Preference(
        val sortGlobal: Int? = null,
        val metaData: Metadata? = null,
        val type: Type? = null
)
