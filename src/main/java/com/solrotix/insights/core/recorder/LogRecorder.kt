/*
 * Declares logging operations: exceptions, throwables, plain or tagged log lines, and breadcrumbs
 * whose attribute maps allow null values.
 */
package com.solrotix.insights.core.recorder

interface LogRecorder : Recorder {
    fun recordException(exception: Exception)
    fun recordLog(msg: String)
    fun recordLog(eventName: String, msg: String)
    fun recordLog(tag: String, attributes: Map<String, Any?>)
    fun recordBreadcrumb(message: String, attributesMap: Map<String, Any?>)
    fun recordThrowable(throwable: Throwable)
}
