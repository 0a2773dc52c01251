/*
 * Lists socket protocols with their definition strings; forDefinition finds one by exact,
 * case-sensitive match on that string and returns null when none matches.
 */
package com.jalnovo.sdk.internal.configuration

enum class SocketProtocol(val definition: String) {
    JSON("vnd.dss.edge+json"),
    PROTOBUF("vnd.dss.edge+protobuf"),
    ENCRYPTED_JSON("vnd.dss.edge.paired.enc+json+binary");

    companion object {
        fun forDefinition(definition: String): SocketProtocol? {
            return values().firstOrNull {
                it.definition == definition
            }
        }
    }
}
