/*
 * Adds media-session-id and event-type headers to outgoing analytics requests. The request body is
 * parsed as JSON, and the first element of its "events" array is read as EventProperties, whose
 * name becomes the event type. The session id comes from the shared manager's current media
 * session. Only when both values are non-empty is the rebuilt, instrumented request sent;
 * otherwise the original request proceeds unchanged.
 */
package com.evtetec.data.analytics.network

import android.text.TextUtils
import com.evtetec.data.analytics.VisionAnalytics
import com.evtetec.data.analytics.objects.EventProperties
import com.evtetec.data.analytics.util.VisionUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException

@Instrumented
internal class MediaInterceptor constructor(val isPrivacy: Boolean) : Interceptor {

    companion object {
        const val MEDIA_SESSION_ID_HEADER_KEY = "media-session-id"
        const val MEDIA_SESSION_EVENTTYPE_KEY = "event-type"
    }

    /**
     * Class MediaInterceptor adds Media Player headers : "media-session-id" and "event-type"
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val event = bodyToRecordPropertiesV2(originalRequest.body, isPrivacy)
        // A null manager yields an empty id, which sends the original request.
        val mediaSessionId = VisionAnalytics.sharedAnalyticsManager()?.currentSessionMediaId.orEmpty()
        val eventType = event.name.orEmpty()
        val requestBuilder = originalRequest.newBuilder()
            .header(MEDIA_SESSION_ID_HEADER_KEY, mediaSessionId)
            .header(MEDIA_SESSION_EVENTTYPE_KEY, eventType)

        return if (!TextUtils.isEmpty(mediaSessionId) && !TextUtils.isEmpty(eventType)) {
            val instrumentedRequest: Request = OkHttp3Instrumentation.build(requestBuilder)
            chain.proceed(instrumentedRequest)
        } else {
            // Proceed with the original request when required headers are empty.
            chain.proceed(originalRequest)
        }
    }

    /**
     * Writing the body into a Buffer reads it here, and a null body yields an empty
     * EventProperties. Only IOException is caught, so a body without an "events" array, an empty
     * array or invalid JSON throws out of intercept.
     */
    private fun bodyToRecordPropertiesV2(request: RequestBody?, isPrivacy: Boolean): EventProperties {
        return try {
            val buffer = Buffer()
            if (request == null) {
                return EventProperties()
            } else {
                request.writeTo(buffer)
            }
            val resultJsonObj = VisionUtils.getJsonObjectFromString(buffer.readUtf8())
            val eventArray = resultJsonObj.get("events").asJsonArray
            val eventRequestStr = eventArray.get(0).toString()
            VisionUtils.getObjectFromJsonString(eventRequestStr, EventProperties::class.java, isPrivacy) as EventProperties
        } catch (e: IOException) {
            EventProperties()
        }
    }
}
