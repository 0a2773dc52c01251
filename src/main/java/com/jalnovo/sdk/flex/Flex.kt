/*
 * True only for a non-null Flex response whose isEmpty is false.
 */
package com.jalnovo.sdk.flex

fun BaseFlexResponse<*>?.isNotNullOrEmpty(): Boolean {
    return this != null && !isEmpty()
}
