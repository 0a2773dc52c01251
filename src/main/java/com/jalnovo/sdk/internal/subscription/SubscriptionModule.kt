/*
 * Dagger module with no bindings of its own that only pulls in the converter and access-token
 * modules.
 */
package com.jalnovo.sdk.internal.subscription

import com.fentatia.shadow.dagger.Module
import com.jalnovo.sdk.session.AccessTokenProviderModule

@Module(includes = [SubscriptionConverterModule::class, AccessTokenProviderModule::class])
internal interface SubscriptionModule
