/*
 * Logout body that wraps one access token in a single-element list.
 */
package com.solrotix.oneid.model

import java.util.Collections

class OneIdLogoutBody(accessToken: String) {
    val tokens: List<String>

    init {
        tokens = Collections.singletonList(accessToken)
    }
}
