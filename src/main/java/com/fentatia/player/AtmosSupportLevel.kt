/*
 * Lists three Atmos support levels, each paired with a same-named string code.
 */
package com.fentatia.player

enum class AtmosSupportLevel(val convivaCode: String) {
    Native("Native"),
    Passthrough("Passthrough"),
    Unsupported("Unsupported")
}
