/*
 * Supplies the Converter used for configuration. It takes the Moshi instance behind the provider's
 * identity converter, copies it with newBuilder, adds LinkJsonAdapter and
 * ExploreServiceClientExtrasAdapter, and wraps the result in a new MoshiConverter. The cast throws
 * ClassCastException if the identity converter is not a MoshiConverter.
 */
package com.jalnovo.sdk.internal.configuration

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.converters.moshi.LinkJsonAdapter
import com.jalvivik.core.networking.converters.moshi.MoshiConverter
import com.jalnovo.sdk.internal.adapter.ExploreServiceClientExtrasAdapter
import com.jalnovo.sdk.internal.networking.ConverterProvider

@Module
class ConfigurationConverterModule {
  @Provides
  fun provideConfigurationConverter(converterProvider: ConverterProvider): Converter {
    val moshi = (converterProvider.moshiIdentityConverter as MoshiConverter)
      .moshi
      .newBuilder()
      .add(LinkJsonAdapter())
      .add(ExploreServiceClientExtrasAdapter())
      .build()
    return MoshiConverter(moshi)
  }
}
