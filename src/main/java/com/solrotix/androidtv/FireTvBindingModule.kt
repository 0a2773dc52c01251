/*
 * Maps shared interfaces to their Fire TV or default versions, so common code gets the
 * platform-specific behaviour. Every binding is Singleton-scoped, so each interface resolves to
 * one instance for the application's life. Hilt must be able to build each concrete class, for
 * example through an injectable constructor.
 */
package com.solrotix.androidtv

import com.solrotix.account.adobe.AdobePassProvider
import com.solrotix.advertising.AdvertisingUtils
import com.solrotix.alexa.AlexaUtils
import com.solrotix.androidtv.auth.adobepass.FireTvAdobePassProvider
import com.solrotix.androidtv.paywall.FireTvPaywallInteractor
import com.solrotix.androidtv.startup.DefaultStartupProvider
import com.solrotix.androidtv.startup.StartupProvider
import com.solrotix.androidtv.ui.navigation.NavigationUtils
import com.solrotix.androidtv.utils.FireTvAdvertisingUtils
import com.solrotix.androidtv.utils.FireTvAlexaUtils
import com.solrotix.androidtv.utils.FireTvNavigationUtils
import com.solrotix.androidtv.utils.FireTvPromoUtils
import com.solrotix.androidtv.utils.FireTvRestorationActivator
import com.solrotix.androidtv.utils.PromoUtils
import com.solrotix.commerce.core.PaywallInteractor
import com.solrotix.commerce.core.restoration.RestorationActivator
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Abstract, with only Binds methods, so Hilt builds no instance of this class.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class FireTvBindingModule {

    /**
     * The only binding here whose implementation lacks a Fire TV name.
     */
    @Binds
    @Singleton
    abstract fun bindStartupProvider(startupProvider: DefaultStartupProvider): StartupProvider

    /**
     * Paywall and restoration use Fire TV versions of the commerce interfaces.
     */
    @Binds
    @Singleton
    abstract fun bindPaywallInteractor(fireTvPaywallInteractor: FireTvPaywallInteractor): PaywallInteractor

    @Binds
    @Singleton
    abstract fun bindRestorationActivator(fireTvRestorationActivator: FireTvRestorationActivator): RestorationActivator

    @Binds
    @Singleton
    abstract fun bindAdvertisingUtils(fireTvAdvertisingUtils: FireTvAdvertisingUtils): AdvertisingUtils

    /**
     * TV-provider authentication requests resolve to the Fire TV Adobe Pass implementation.
     */
    @Binds
    @Singleton
    abstract fun bindAdobePassProvider(fireTvAdobePassProvider: FireTvAdobePassProvider): AdobePassProvider

    @Binds
    @Singleton
    abstract fun bindNavigationUtils(fireTvNavigationUtils: FireTvNavigationUtils): NavigationUtils

    @Binds
    @Singleton
    abstract fun bindPromoUtils(fireTvPromoUtils: FireTvPromoUtils): PromoUtils

    /**
     * Voice-assistant helpers are bound to the Fire TV version too.
     */
    @Binds
    @Singleton
    abstract fun bindAlexaUtils(fireTvAlexaUtils: FireTvAlexaUtils): AlexaUtils
}
