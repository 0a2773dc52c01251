/*
 * Marks an empty interface as a module that declares no bindings.
 */
package com.jalnovo.sdk.internal.subscription

import com.fentatia.shadow.dagger.Module

@Module
internal interface SubscriptionApiModule
