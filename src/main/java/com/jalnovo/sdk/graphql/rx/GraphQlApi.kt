/*
 * Makes the rx GraphQL API a PluginApi that the registry can hold.
 */
package com.jalnovo.sdk.graphql.rx

import com.jalnovo.sdk.plugin.PluginApi

interface GraphQlApi : PluginApi
