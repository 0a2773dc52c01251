package com.jalnovo.sdk.subscription

import com.fentatia.shadow.dagger.Module
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule
import com.jalnovo.sdk.internal.subscription.SubscriptionModule

/**
 * What the subscription plugin takes from the SDK session (service transactions, configuration,
 * converters, session renewal) and the subscription module's converter and access tokens. It
 * declares no bindings of its own.
 */
@Module(includes = [DefaultExtensionModule::class, SubscriptionModule::class])
internal interface SubscriptionExtensionModule
