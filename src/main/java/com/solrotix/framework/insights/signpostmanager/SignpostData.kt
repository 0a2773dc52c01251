/*
 * Holds one workflow's open signpost, its time tracer and the last breadcrumb, used to skip
 * repeats.
 */
package com.solrotix.framework.insights.signpostmanager

import com.solrotix.framework.insights.tracer.Tracer
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.observability.constant.BaseBreadcrumb

data class SignpostData(
    var signpost: Signpost,
    var timeTracer: Tracer,
    var lastBreadcrumb: BaseBreadcrumb? = null
)
