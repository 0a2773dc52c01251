/*
 * Log levels ranked by priority, from VERBOSE at 1 up to ASSERT at 6.
 */
package com.solrotix.insights.core.recorder

enum class Severity(val priority: Int) {
    VERBOSE(1),
    DEBUG(2),
    INFO(3),
    WARN(4),
    ERROR(5),
    ASSERT(6)
}
