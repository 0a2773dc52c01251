package com.jalnovo.sdk.customerservice

import io.reactivex.Single

/**
 * Customer service features: a support code the user can read out to an agent so the agent can
 * find this session's logs.
 */
interface CustomerServiceApi {
    fun createSupportCode(): Single<String>
}
