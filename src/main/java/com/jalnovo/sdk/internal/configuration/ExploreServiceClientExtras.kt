/*
 * A mutable map from string keys to nested maps, used as the explore client's extras.
 */
package com.jalnovo.sdk.internal.configuration

import androidx.annotation.Keep

import java.util.HashMap

@Keep
class ExploreServiceClientExtras : HashMap<String, Map<String, Any>>(), ClientExtras
