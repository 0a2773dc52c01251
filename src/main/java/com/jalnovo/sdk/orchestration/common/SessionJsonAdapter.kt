/*
 * Reads and writes Session as a JSON object with fifteen keys, passing each value to an adapter
 * that Moshi supplies once, at construction. fromJson reads keys in any order into nullable
 * locals, then checks the required ones and builds the Session. A bit mask records whether
 * experiments and partnerName appeared. The mask decides between calling the constructor directly
 * and calling Kotlin's synthetic defaults constructor by reflection, so absent values get their
 * declared defaults. The reflected constructor is cached after its first lookup. toJson writes
 * every key in a fixed order and needs a non-null Session.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Session].
 */
class SessionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Session>() {
  /**
   * selectName returns the index of the matched key in this list, so this order must match the
   * branches in fromJson. The key "portabilityLocation" is index 12 and fills the local named
   * portability.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device", "entitlements",
      "inSupportedLocation", "isSubscriber", "location", "sessionId", "experiments", "account",
      "profile", "partnerName", "preferredMaturityRating", "homeLocation", "portabilityLocation",
      "sessionIdentity", "features")

  private val deviceAdapter: JsonAdapter<Device> = moshi.adapter<Device>(Device::class.java,
      emptySet(), "device")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "entitlements")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "inSupportedLocation")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter<Location>(Location::class.java,
      emptySet(), "location")

  /**
   * This one adapter also reads and writes partnerName, just as booleanAdapter serves both
   * inSupportedLocation and isSubscriber.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "sessionId")

  private val listOfExperimentAdapter: JsonAdapter<List<Experiment>> =
      moshi.adapter<List<Experiment>>(Types.newParameterizedType(List::class.java,
      Experiment::class.java), emptySet(), "experiments")

  private val nullableSessionAccountAdapter: JsonAdapter<SessionAccount?> =
      moshi.adapter<SessionAccount?>(SessionAccount::class.java, emptySet(), "account")

  private val nullableSessionProfileAdapter: JsonAdapter<SessionProfile?> =
      moshi.adapter<SessionProfile?>(SessionProfile::class.java, emptySet(), "profile")

  private val nullablePreferredMaturityRatingAdapter: JsonAdapter<PreferredMaturityRating?> =
      moshi.adapter<PreferredMaturityRating?>(PreferredMaturityRating::class.java, emptySet(),
      "preferredMaturityRating")

  private val nullableHomeLocationAdapter: JsonAdapter<HomeLocation?> =
      moshi.adapter<HomeLocation?>(HomeLocation::class.java, emptySet(), "homeLocation")

  private val nullablePortabilityAdapter: JsonAdapter<Portability?> =
      moshi.adapter<Portability?>(Portability::class.java, emptySet(), "portabilityLocation")

  private val nullableSessionIdentityAdapter: JsonAdapter<SessionIdentity?> =
      moshi.adapter<SessionIdentity?>(SessionIdentity::class.java, emptySet(), "sessionIdentity")

  private val nullableSessionFeaturesAdapter: JsonAdapter<SessionFeatures?> =
      moshi.adapter<SessionFeatures?>(SessionFeatures::class.java, emptySet(), "features")

  @Volatile
  private var constructorRef: Constructor<Session>? = null

  /**
   * The capacity of 29 equals the length of the result: 21 for "GeneratedJsonAdapter(", 7 for
   * "Session" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Session").append(')')
  }

  override fun fromJson(reader: JsonReader): Session {
    var device: Device? = null
    var entitlements: List<String>? = null
    var inSupportedLocation: Boolean? = null
    var isSubscriber: Boolean? = null
    var location: Location? = null
    var sessionId: String? = null
    var experiments: List<Experiment>? = null
    var account: SessionAccount? = null
    var profile: SessionProfile? = null
    var partnerName: String? = null
    var preferredMaturityRating: PreferredMaturityRating? = null
    var homeLocation: HomeLocation? = null
    var portability: Portability? = null
    var sessionIdentity: SessionIdentity? = null
    var features: SessionFeatures? = null
    reader.beginObject()
    // Starts with every bit set. Bit 6 (experiments) and bit 9 (partnerName) are cleared when
    // those keys are read, matching their parameter positions. A bit that stays set tells the
    // synthetic constructor to use that parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          device = deviceAdapter.fromJson(reader)
          // For a required key, an explicit JSON null fails here with unexpectedNull, while an
          // absent key is caught later with missingProperty. A repeated key simply overwrites the
          // earlier value.
          if (device == null) {
            throw Util.unexpectedNull("device", "device", reader)
          }
        }
        1 -> {
          entitlements = listOfStringAdapter.fromJson(reader)
          if (entitlements == null) {
            throw Util.unexpectedNull("entitlements", "entitlements", reader)
          }
        }
        2 -> {
          inSupportedLocation = booleanAdapter.fromJson(reader)
          if (inSupportedLocation == null) {
            throw Util.unexpectedNull("inSupportedLocation", "inSupportedLocation", reader)
          }
        }
        3 -> {
          isSubscriber = booleanAdapter.fromJson(reader)
          if (isSubscriber == null) {
            throw Util.unexpectedNull("isSubscriber", "isSubscriber", reader)
          }
        }
        4 -> {
          location = locationAdapter.fromJson(reader)
          if (location == null) {
            throw Util.unexpectedNull("location", "location", reader)
          }
        }
        5 -> {
          sessionId = stringAdapter.fromJson(reader)
          if (sessionId == null) {
            throw Util.unexpectedNull("sessionId", "sessionId", reader)
          }
        }
        6 -> {
          experiments = listOfExperimentAdapter.fromJson(reader)
          if (experiments == null) {
            throw Util.unexpectedNull("experiments", "experiments", reader)
          }
          // The bit is cleared only after the null check above passes, so a cleared bit 6
          // guarantees that experiments is non-null.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // Nullable adapters accept JSON null and leave the property null, which is the same
          // result as omitting the key, and they never change the mask.
          account = nullableSessionAccountAdapter.fromJson(reader)
        }
        8 -> {
          profile = nullableSessionProfileAdapter.fromJson(reader)
        }
        9 -> {
          partnerName = stringAdapter.fromJson(reader)
          if (partnerName == null) {
            throw Util.unexpectedNull("partnerName", "partnerName", reader)
          }
          // Clears bit 9 (0x200). From -1 this gives 0xfffffdff; if experiments was also read, the
          // result is 0xfffffdbf.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          preferredMaturityRating = nullablePreferredMaturityRatingAdapter.fromJson(reader)
        }
        11 -> {
          homeLocation = nullableHomeLocationAdapter.fromJson(reader)
        }
        12 -> {
          portability = nullablePortabilityAdapter.fromJson(reader)
        }
        13 -> {
          sessionIdentity = nullableSessionIdentityAdapter.fromJson(reader)
        }
        14 -> {
          features = nullableSessionFeaturesAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffdbf, which is -1 with 0x40 and 0x200 removed, only when both
    // defaulted keys were present. In that case the casts of experiments and partnerName hold and
    // the normal constructor runs. If, say, only experiments appeared, mask0 is 0xffffffbf, and
    // the reflective branch lets partnerName take its default.
    if (mask0 == 0xfffffdbf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return Session(
        device = device ?: throw Util.missingProperty("device", "device", reader),
        entitlements = entitlements ?: throw Util.missingProperty("entitlements", "entitlements", reader),
        inSupportedLocation = inSupportedLocation ?: throw Util.missingProperty("inSupportedLocation",
            "inSupportedLocation", reader),
        isSubscriber = isSubscriber ?: throw Util.missingProperty("isSubscriber", "isSubscriber",
            reader),
        location = location ?: throw Util.missingProperty("location", "location", reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
        experiments = experiments as List<Experiment>,
        account = account,
        profile = profile,
        partnerName = partnerName as String,
        preferredMaturityRating = preferredMaturityRating,
        homeLocation = homeLocation,
        portabilityLocation = portability,
        sessionIdentity = sessionIdentity,
        features = features
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<Session>? = this.constructorRef
      if (localConstructor == null) {
        // The parameter types must mirror Session's constructor in order, with non-null Booleans
        // as primitive boolean. They are followed by the Int mask and the DefaultConstructorMarker
        // that Kotlin appends to the synthetic defaults constructor.
        localConstructor = Session::class.java.getDeclaredConstructor(Device::class.java, List::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Location::class.java, String::class.java,
            List::class.java, SessionAccount::class.java, SessionProfile::class.java, String::class.java,
            PreferredMaturityRating::class.java, HomeLocation::class.java, Portability::class.java,
            SessionIdentity::class.java, SessionFeatures::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The arguments follow the same order. experiments or partnerName may be null here when its
      // mask bit is set, and the trailing null fills the marker parameter. Required properties
      // still throw missingProperty before the call.
      return localConstructor.newInstance(
          device ?: throw Util.missingProperty("device", "device", reader),
          entitlements ?: throw Util.missingProperty("entitlements", "entitlements", reader),
          inSupportedLocation ?: throw Util.missingProperty("inSupportedLocation",
              "inSupportedLocation", reader),
          isSubscriber ?: throw Util.missingProperty("isSubscriber", "isSubscriber", reader),
          location ?: throw Util.missingProperty("location", "location", reader),
          sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
          experiments,
          account,
          profile,
          partnerName,
          preferredMaturityRating,
          homeLocation,
          portability,
          sessionIdentity,
          features,
          mask0,
          null
      )
    }
  }

  /**
   * The key order is fixed and does not depend on the order in which keys were read.
   * portabilityLocation is written under the same JSON key that fromJson matches at index 12, so a
   * written Session reads back into the same field.
   */
  override fun toJson(writer: JsonWriter, value_: Session?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device")
    deviceAdapter.toJson(writer, value_.device)
    writer.name("entitlements")
    listOfStringAdapter.toJson(writer, value_.entitlements)
    writer.name("inSupportedLocation")
    booleanAdapter.toJson(writer, value_.inSupportedLocation)
    writer.name("isSubscriber")
    booleanAdapter.toJson(writer, value_.isSubscriber)
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.name("sessionId")
    stringAdapter.toJson(writer, value_.sessionId)
    writer.name("experiments")
    listOfExperimentAdapter.toJson(writer, value_.experiments)
    writer.name("account")
    nullableSessionAccountAdapter.toJson(writer, value_.account)
    writer.name("profile")
    nullableSessionProfileAdapter.toJson(writer, value_.profile)
    writer.name("partnerName")
    stringAdapter.toJson(writer, value_.partnerName)
    writer.name("preferredMaturityRating")
    nullablePreferredMaturityRatingAdapter.toJson(writer, value_.preferredMaturityRating)
    writer.name("homeLocation")
    nullableHomeLocationAdapter.toJson(writer, value_.homeLocation)
    writer.name("portabilityLocation")
    nullablePortabilityAdapter.toJson(writer, value_.portabilityLocation)
    writer.name("sessionIdentity")
    nullableSessionIdentityAdapter.toJson(writer, value_.sessionIdentity)
    writer.name("features")
    nullableSessionFeaturesAdapter.toJson(writer, value_.features)
    writer.endObject()
  }
}
