/*
 * Lists the two identifier kinds; ContentIdentifier prints contentId bare and availId prefixed.
 */
package com.jalnovo.sdk.media

enum class ContentIdentifierType {
    contentId,
    availId
}
