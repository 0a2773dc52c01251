/*
 * Provides three TelemetryClient bindings, each a DefaultTelemetryClient sharing the injected
 * configuration, the converters and a new validation response handler. They differ only in which
 * telemetry links the lambdas select from the configuration.
 */
package com.jalnovo.sdk.internal.telemetry

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.networking.ConverterProvider

@Module
internal class TelemetryClientModule {

    /**
     * Posts to dustEventLink and passes no validate-link lambda, so the constructor's default for
     * that parameter applies.
     */
    @Provides
    fun client(
        configurationProvider: ConfigurationProvider,
        converters: ConverterProvider
    ):
            TelemetryClient =
        DefaultTelemetryClient (
            configurationProvider = configurationProvider,
            converters = converters,
            dustPostLinkFn = { it.telemetry.dustEventLink },
            createValidationResponseHandler = createValidationResponseHandler()
        )

    /**
     * Same post link as client, plus validateQoEEventLink for validation posts.
     */
    @Provides
    fun glimpseClient(
        configurationProvider: ConfigurationProvider,
        converters: ConverterProvider
    ):
            TelemetryClient =
        DefaultTelemetryClient(
            configurationProvider = configurationProvider,
            converters = converters,
            dustPostLinkFn = { it.telemetry.dustEventLink },
            dustValidatePostLinkFn = { it.telemetry.validateQoEEventLink },
            createValidationResponseHandler = createValidationResponseHandler()
        )

    /**
     * Posts to dustEnvelope instead of dustEventLink, with the same validate link as
     * glimpseClient.
     */
    @Provides
    fun dustv2Client(
        configurationProvider: ConfigurationProvider,
        converters: ConverterProvider
    ):
            TelemetryClient =
        DefaultTelemetryClient(
            configurationProvider = configurationProvider,
            converters = converters,
            dustPostLinkFn = { it.telemetry.dustEnvelope },
            dustValidatePostLinkFn = { it.telemetry.validateQoEEventLink },
            createValidationResponseHandler = createValidationResponseHandler()
        )
}
