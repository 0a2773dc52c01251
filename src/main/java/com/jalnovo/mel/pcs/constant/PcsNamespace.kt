/*
 * Closed set of configuration namespaces used as PcsAdapter cache keys; Ads is named "ads".
 */
package com.jalnovo.mel.pcs.constant

sealed class PcsNamespace(val name: String) {
    object Ads : PcsNamespace("ads")
}
