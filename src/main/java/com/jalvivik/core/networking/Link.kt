package com.jalvivik.core.networking

/**
 * A service endpoint as the configuration describes it: the URL ([href], which may hold
 * `{template}` placeholders), the HTTP [method], fixed [headers], [optionalHeaders] that are only
 * sent on request, [queryParams], a cache lifetime [ttl] and timeouts in seconds (0 = client
 * default). Links are immutable; [toLinkBuilder] gives a builder for a changed copy.
 */
data class Link(
    val href: String,
    val method: String = "GET",
    val headers: Map<String, String> = emptyMap(),
    val optionalHeaders: Map<String, String> = emptyMap(),
    val queryParams: Map<String, String> = emptyMap(),
    val ttl: Long = 0,
    val timeout: Long = 0,
    val readTimeout: Long = 0,
    val writeTimeout: Long = 0,
    val connectTimeout: Long = 0,
    val rel: String? = null
) {

    /**
     * Throws a [RequestException] when the link cannot be requested: a blank href or a blank
     * method.
     */
    @Throws(RequestException::class)
    fun verify() {
        if (href.isBlank()) {
            throw RequestException("Link has no href")
        }
        if (method.isBlank()) {
            throw RequestException("Link $href has no method")
        }
    }

    /**
     * Replaces every occurrence of each key of [templates] (keys are written with their braces,
     * e.g. `{accessToken}`) with its value, in the href, header values and query parameter values.
     * A non-null [href] first replaces the link's own href (a URL handed in by the caller).
     */
    fun updateTemplates(templates: Map<String, String>, href: String? = null): Link {
        fun String.fill(): String = templates.entries.fold(this) { acc, (key, value) -> acc.replace(key, value) }
        return copy(
            href = (href ?: this.href).fill(),
            headers = headers.mapValues { it.value.fill() },
            queryParams = queryParams.mapValues { it.value.fill() }
        )
    }

    /** A copy with [extraHeaders] added; a name already present takes the new value. */
    fun withHeaders(extraHeaders: Map<String, String>): Link = copy(headers = headers + extraHeaders)

    fun toLinkBuilder(): Builder = Builder(this)

    /**
     * Mutable form of a [Link]. Every setter returns the builder, so calls can be chained.
     */
    class Builder() {
        var href: String = ""
        var method: String = "GET"
        val headers: MutableMap<String, String> = linkedMapOf()
        val optionalHeaders: MutableMap<String, String> = linkedMapOf()
        val queryParams: MutableMap<String, String> = linkedMapOf()
        var ttl: Long = 0
        var timeout: Long = 0
        var readTimeout: Long = 0
        var writeTimeout: Long = 0
        var connectTimeout: Long = 0
        var rel: String? = null

        constructor(link: Link) : this() {
            href = link.href
            method = link.method
            headers.putAll(link.headers)
            optionalHeaders.putAll(link.optionalHeaders)
            queryParams.putAll(link.queryParams)
            ttl = link.ttl
            timeout = link.timeout
            readTimeout = link.readTimeout
            writeTimeout = link.writeTimeout
            connectTimeout = link.connectTimeout
            rel = link.rel
        }

        fun href(href: String): Builder = apply { this.href = href }

        fun method(method: String): Builder = apply { this.method = method }

        /** Adds [params] to the query parameters; a repeated name takes the new value. */
        fun queryParams(params: Map<String, String>): Builder = apply { queryParams.putAll(params) }

        /** Adds the parameters set in [block] (`"name" to "value"`). */
        fun queryParams(block: QueryParams.Builder.() -> Unit): Builder =
            queryParams(QueryParams.Builder(block).build())

        /** Adds the headers set in [block] (`add("Name" to "value", ...)`). */
        fun headers(block: HeadersBuilder.() -> Unit): Builder = apply {
            HeadersBuilder(headers).block()
        }

        /**
         * Sends each optional header with its filled-in value ([OptionalHeader.headerValue]); it
         * is no longer listed as optional.
         */
        fun applyOptionalHeaders(headersToApply: List<OptionalHeader>): Builder = apply {
            headersToApply.forEach { header ->
                headers[header.optionalHeaderKey] = header.headerValue
                optionalHeaders.remove(header.optionalHeaderKey)
            }
        }

        fun build(): Link = Link(
            href = href,
            method = method,
            headers = headers.toMap(),
            optionalHeaders = optionalHeaders.toMap(),
            queryParams = queryParams.toMap(),
            ttl = ttl,
            timeout = timeout,
            readTimeout = readTimeout,
            writeTimeout = writeTimeout,
            connectTimeout = connectTimeout,
            rel = rel
        )
    }

    /** Receiver of [Builder.headers]: each added pair sets one header. */
    class HeadersBuilder internal constructor(private val headers: MutableMap<String, String>) {
        fun add(vararg pairs: Pair<String, String>) {
            pairs.forEach { (name, value) -> headers[name] = value }
        }
    }
}
