/*
 * Provides two Moshi-backed converters. Each is built from a copy of the shared identity
 * converter's Moshi with extra adapters added, which leaves the shared instance unchanged.
 */
package com.jalnovo.sdk.internal.subscription

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.converters.moshi.MoshiConverter
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.networking.converters.moshi.OpenEndedEnumAdapterFactory
import com.jalnovo.sdk.subscriber.SourceSubTypeAdapter
import com.jalnovo.sdk.subscription.SubscriptionProviderAdapter
import com.jalnovo.sdk.subscription.SubscriptionSourceTypeAdapter
import javax.inject.Named

@Module
internal class SubscriptionConverterModule {
    @Provides
    fun provideSubscriptionConverter(converterProvider: ConverterProvider): Converter {
        // The cast throws ClassCastException if the shared identity converter is not a
        // MoshiConverter, and the named provider below does the same.
        val moshi = (converterProvider.moshiIdentityConverter as MoshiConverter).moshi
            .newBuilder()
            .add(SubscriptionSourceSubTypeAdapter())
            .add(SubscriptionProviderAdapter())
            .add(SubscriptionSourceTypeAdapter())
            .add(SubscriptionCancellationReasonAdapter())
            .add(SubscriptionCancellationStatusAdapter())
            .add(SourceSubTypeAdapter())
            .add(OpenEndedEnumAdapterFactory())
            .build()

        return MoshiConverter(moshi)
    }

    /**
     * The Named qualifier separates this converter from the unqualified one, so injection sites
     * must ask for it explicitly. It adds only the source subtype adapter and the open-ended enum
     * factory.
     */
    @Provides
    @Named("subscriptionV2")
    fun subscriptionV2Converter(
        converterProvider: ConverterProvider
    ): Converter {
        return (converterProvider.moshiIdentityConverter as MoshiConverter).moshi.newBuilder().apply {
            add(SourceSubTypeAdapter())
            add(OpenEndedEnumAdapterFactory())
        }.build().let(::MoshiConverter)
    }
}
