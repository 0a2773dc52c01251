/*
 * Pairs an identifier kind with an id and converts it to and from a string. toString writes
 * contentId ids bare and writes other kinds as ":type:id", which is the form fromStringId parses
 * back.
 */
package com.jalnovo.sdk.media

import kotlin.text.Regex

class ContentIdentifier(val type: ContentIdentifierType, private val id: String) {

    constructor() : this(ContentIdentifierType.contentId, "")

    companion object {
        private val UNKNOWN = ContentIdentifier(ContentIdentifierType.contentId, "unknown")

        // Matches the ":type:id" form.
        private val regex = Regex("^:[^:]*:[^:]*$")

        fun fromStringId(stringId: String): ContentIdentifier {
            // For example, ":availId:42" splits into "", "availId" and "42", giving availId with
            // id 42, while "abc" fails the regex and becomes a contentId. valueOf throws on an
            // unknown type name such as ":foo:1".
            return if (regex.matches(stringId)) {
                val parts = stringId.split(':')
                ContentIdentifier(ContentIdentifierType.valueOf(parts[1]), parts[2])
            } else ContentIdentifier(ContentIdentifierType.contentId, stringId)

        }
    }

    override fun toString(): String {
        return when(type) {
            ContentIdentifierType.contentId -> {
                id
            }
            else -> {
                ":$type:$id"
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentIdentifier) return false

        if (type != other.type) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
