/*
 * Collects string key/value pairs into a map and exposes them read-only as QueryParams; Builder
 * fills that map through a DSL lambda, `to` or `add`, and `build` wraps it.
 */
package com.jalvivik.core.networking

/**
 * A read-only wrapper around [Map], usually populated using a [QueryParams.Builder]
 */
class QueryParams(
    map: Map<String, String>
) : Map<String, String> by map
{
    class Builder()
    {
        private val pairs: MutableMap<String, String> = mutableMapOf()
        constructor(init: Builder.() -> Unit) : this()
        {
            this.init()
        }

        fun build() = QueryParams(pairs)

        /**
         * Inside the builder's scope this shadows Kotlin's pair-making `to`, so a repeated key
         * keeps its last value.
         */
        infix fun String.to(y: String) {
            pairs[this] = y
        }
        @JvmName("add") fun to(key: String, value: String) { pairs[key] = value }
        fun add(params: Map<String, String>?): QueryParams.Builder {
            params?.let {
                pairs.putAll(params)
            }
            return this
        }
    }
}
