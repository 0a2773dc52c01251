package com.jalnovo.sdk.content

import com.jalnovo.sdk.plugin.PluginApi

/**
 * The content plugin's API: custom content queries and search, over the content service.
 */
interface ContentApi : PluginApi
