/*
 * QoS callback with the same four-argument shape the provisioning QoS classes take; calling it has
 * no effect.
 */
package com.jalnovo.sdk.internal.media.drm

import okhttp3.Request
import okhttp3.Response

internal object ProvisionRequestNoOpQosCallback : (Response?, Throwable?, Request?, ByteArray?) -> Unit {
    override fun invoke(response: Response?, error: Throwable?, request: Request?, body: ByteArray?) {
            // no-op
        }
}
