package com.fentatia.player.stream.config

import android.annotation.SuppressLint
import timber.log.Timber

/**
 * toUpperCase() is called without a Locale for matcher keys, so the default-locale lint warning is
 * suppressed.
 */
@SuppressLint("DefaultLocale")
class StreamConfigResolver(profile: DeviceProfile) {

  /**
   * This map contains the matchers to be compared against while resolving a [StreamConfig].
   *
   * Each key in this map is an upper-cased machine key (BASE, MARKET, ANDROID, etc.).
   *
   *
   * Each value in this map is the [RuleMatcher] registered for that key.
   */
  private val matchers = HashMap<String, RuleMatcher>()

  init {
    // fill the matchers list with all the matchers we need
    addMatcher(
        KeyMatcher(BASE),
        WholeStringMatcher("DEVICE_TYPE", profile.deviceType),
        WholeStringMatcher("MARKET", profile.market),
        WholeStringMatcher("ANDROID", profile.androidVersionSDKInt.toString()),
        WholeStringMatcher("MANUFACTURER", profile.buildManufacturer),
        StartsWithMatcher("DEVICE", profile.buildDevice),
        WholeStringMatcher("MODEL", profile.buildModel),
        WholeStringMatcher("PRODUCT", profile.buildProduct),
        WholeStringMatcher(
            "MANUFACTURER_DEVICE",
            profile.buildManufacturer + "_" + profile.buildDevice
        ),
        WholeStringMatcher("BUILDID", profile.buildId),
        ListItemMatcher("WEAPONX", profile.weaponXIds, false),
        MaxApiLevelMatcher(profile.androidVersionSDKInt),
        MinApiLevelMatcher(profile.androidVersionSDKInt),
        AvailableRAMMatcher(profile.availableMemory),
        MinMedia3VersionMatcher(profile.minMedia3Version)
    )
    if (profile.dataSaver) {
      addMatcher(KeyMatcher(DATASAVER))
    }
    // A negative build time registers neither build-time matcher, so rules keyed by them never
    // match.
    if (profile.buildTime >= 0L) {
      addMatcher(MinBuildTimeMatcher(profile.buildTime))
      addMatcher(MaxBuildTimeMatcher(profile.buildTime))
    }
  }

  /**
   * Resolve a [StreamConfig] model object based on a list of [StreamConfig] rules.
   * Rule keys can be found in the init block of [StreamConfigResolver].
   *
   * @param rules a List of rule maps
   * @return the resolved [StreamConfig] object
   */
  fun resolve(rules: List<Map<String, Any>>): StreamConfig {
    // Each call starts from a new StreamConfig; the two-argument overload mutates and returns the
    // object it is given.
    return resolve(StreamConfig(), rules)
  }

  /**
   * @param streamConfigData an existing config to use as a base to resolve on top of. Note: This input object will be modified.
   * @param rules to determine if the [StreamConfig] should be overridden.
   * @return the new model object
   */
  fun resolve(streamConfigData: StreamConfig, rules: List<Map<String, Any>>): StreamConfig {
    // Every call, including nested ones, pushes once here and pops once before returning, so
    // indices appended below belong to the current nesting level.
    streamConfigData.matchedRulesIndices.push()
    for ((ruleIndex, it) in rules.withIndex()) {
      // Only the first matching matcher string applies the rule, so a rule is applied at most
      // once.
      for (rule in it.matcherList()) {
        // override the current streamConfigData only if a registered matcher matches the rule
        if (shouldOverride(rule)) {
          Timber.i(message = "$rule rule overrides $it")
          // apply the rules that need to be overridden to the StreamConfig object
          streamConfigData.applyRule(it)
          // add to a list of rule names that have been applied to the StreamConfig object
          streamConfigData.addMatchedRuleName(rule)
          streamConfigData.matchedRulesIndices.append(ruleIndex)

          // base case: if there are no subRules, will check the remaining following rules
          // recursive case: if there are subRules, will resolve them before evaluating the following rules
          val subRules = it.subRules()
          if (subRules.isNotEmpty()) {
            // Sub-rules are resolved right away, so later sibling rules are applied after, on top
            // of their changes.
            resolve(streamConfigData, subRules)
          }

          // NOTE: stop checking the remaining matcher strings of this rule
          break
        }
      }
    }
    streamConfigData.matchedRulesIndices.pop()
    return streamConfigData
  }

  private fun shouldOverride(matcherString: String?): Boolean {
    // Returns true if the matcher registered for the rule's key matches the rule
    return matcherString != null && matchesAny(matcherString)
  }

  private fun matchesAny(matcherString: String): Boolean {
    val matcher = matchers[toHashKey(matcherString)]
    // A key with no registered matcher never matches; for example, DATASAVER rules are ignored
    // unless the profile has data saver on.
    return matcher?.matches(matcherString) ?: false
  }

  private fun addMatcher(vararg matcher: RuleMatcher) {
    matcher.forEach(::addMatcher)
  }

  private fun addMatcher(matcher: RuleMatcher) {
    // Keys are upper-cased on registration and on lookup, so matching on the key is
    // case-insensitive; a later matcher with the same key replaces the earlier one.
    val machineKey = matcher.hashKey.uppercase()
    matchers[machineKey] = matcher
  }

  private fun toHashKey(matcherString: String): String {
    // "market=US" gives "MARKET"; a string without "=" is used whole, so "base" gives "BASE".
    return matcherString.substringBefore(DELIMITER).uppercase()
  }

  companion object {
    const val BASE: String = "BASE"
    const val DATASAVER: String = "DATASAVER"
    const val DELIMITER: String = "="
  }
}
