/*
 * Makes the GraphQL API a PluginApi that the plugin registry can hold.
 */
package com.jalnovo.sdk.graphql

import com.jalnovo.sdk.plugin.PluginApi

interface GraphQlApi : PluginApi
