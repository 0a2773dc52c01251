package com.solrotix.insights.plugin.newrelic

import com.solrotix.insights.core.recorder.SessionAttribute

/**
 * A session attribute meant for New Relic; [NewRelicRecorder] stores only attributes of this kind.
 */
class NewRelicSessionAttribute(key: String, value: Any) : SessionAttribute(key, value)
