package com.jalnovo.sdk.graphql.rx

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides

/**
 * The Rx GraphQlApi: the core API, built by the core GraphQL module's bindings, wrapped in the
 * Rx-facing one.
 */
@Module
internal class GraphQlModule {
    @Provides
    fun graphQlApi(api: com.jalnovo.sdk.graphql.GraphQlApi): GraphQlApi = DefaultGraphQlApi(api)
}
