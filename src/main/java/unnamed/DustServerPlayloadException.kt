package unnamed

import androidx.annotation.Keep

import com.jalnovo.sdk.internal.telemetry.dust.DustServerPayload

/**
 * An error from the Dust Telemetry Endpoint
 */
@Keep
class DustServerPlayloadException(val dustServerPayload: DustServerPayload) : Exception() {
}
