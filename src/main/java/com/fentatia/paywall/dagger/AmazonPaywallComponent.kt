package com.fentatia.paywall.dagger

import dagger.Component

/**
 * The paywall component of the Amazon appstore (built by DaggerAmazonPaywallComponent).
 */
@Component(modules = [PaywallModule::class])
interface AmazonPaywallComponent : PaywallComponent
