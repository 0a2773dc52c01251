/*
 * Gathers one configuration object for each backend service into a single value that Moshi reads
 * from and writes to JSON. Each JSON key matches a property name, so the sockets configuration
 * sits under "socket". Every property has a constructor default, so a configuration that leaves
 * out a service still produces a complete object.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * The annotation makes Moshi use a dedicated adapter for this class. With that adapter, a key
 * missing from the JSON takes its constructor default instead of causing an error.
 */
@JsonClass(generateAdapter = true)
data class Services(
    val account: AccountServiceConfiguration = AccountServiceConfiguration(),
    val adEngine: AdEngineServiceConfiguration = AdEngineServiceConfiguration(),
    val commerce: CommerceServiceConfiguration = CommerceServiceConfiguration(),
    val content: ContentServiceConfiguration = ContentServiceConfiguration(),
    val customerService: CustomerServiceConfiguration = CustomerServiceConfiguration(),
    val drm: DrmServiceConfiguration = DrmServiceConfiguration(),
    val entitlement: EntitlementServiceConfiguration = EntitlementServiceConfiguration(),
    val externalActivation: ExternalActivationServiceConfiguration = ExternalActivationServiceConfiguration(),
    val media: MediaServiceConfiguration = MediaServiceConfiguration(),
    val paywall: PaywallServiceConfiguration = PaywallServiceConfiguration(),
    val purchase: PurchaseServiceConfiguration = PurchaseServiceConfiguration(),
    val session: SessionServiceConfiguration = SessionServiceConfiguration(),
    val subscription: SubscriptionServiceConfiguration = SubscriptionServiceConfiguration(),
    val telemetry: TelemetryServiceConfiguration = TelemetryServiceConfiguration(),
    val token: TokenServiceConfiguration = TokenServiceConfiguration(),
    val socket: SocketsServiceConfiguration = SocketsServiceConfiguration(),
    val orchestration: OrchestrationServiceConfiguration = OrchestrationServiceConfiguration(),
    val connectionPairing: ConnectionPairingServiceConfiguration = ConnectionPairingServiceConfiguration(),
    val ripcut: RipcutServiceConfiguration = RipcutServiceConfiguration(),
    val flex: FlexServiceConfiguration = FlexServiceConfiguration(),
    val explore: ExploreServiceConfiguration = ExploreServiceConfiguration(),
    val qrcode: QRCodeServiceConfiguration = QRCodeServiceConfiguration()
)
