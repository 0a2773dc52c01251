/*
 * Request kinds that MediaExtras can carry in mediaRequestType: post or get.
 */
package com.jalnovo.sdk.internal.configuration

enum class MediaRequestType {
    post,
    get,
}
