/*
 * Holds one analytics beacon as a flat set of optional values that Gson turns into a JSON object
 * keyed by the short code in each SerializedName annotation. Every property starts as null, and
 * callers set only those that fit the event. With Gson's default settings null properties are left
 * out of the output, so a beacon carries just the keys that were assigned. The class has no logic
 * or shared state of its own, and the list-typed properties are written as JSON arrays of their
 * elements' own serialized objects.
 */
package com.evtetec.data.analytics.objects

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * No constructor is declared, so the implicit no-arg one lets Gson build an instance when reading
 * JSON, and keys absent from the input leave their property null. Each serialized name must stay
 * unique within the class, because Gson rejects a class that declares two fields with the same
 * JSON name.
 */
class EventProperties {

    // Common Beacon Properties
    @SerializedName("se1") var id: String? = null
    /**
     * Kotlin's Transient marks the backing field as a JVM transient field, and Gson skips
     * transient fields by default. This value is therefore neither written under se2 nor read from
     * it, unless the Gson instance is built with different excluded modifiers.
     */
    @SerializedName("se2") @Transient
    var language: String? = null
    @SerializedName("e2") var name: String? = null
    /**
     * Gson's built-in UUID adapter writes and reads this value in its standard hyphenated string
     * form.
     */
    @SerializedName("e3") var instanceId: UUID? = null
    /**
     * Boxed types such as Long, Int, Double and Boolean are nullable, so an unset counter or flag
     * is omitted rather than sent as zero or false.
     */
    @SerializedName("e4") var sessionSequenceNum: Long? = null
    @SerializedName("e5") var appSessionSequenceNum: Long? = null
    @SerializedName("se9") var sessionStartTimestamp: Long? = null
    @SerializedName("se10") var sessionTotalTime: Double? = null
    @SerializedName("s1") var stateCmp: String? = null
    /**
     * A null list is omitted, while an empty list is written as an empty JSON array, so "no
     * entries" and "not set" produce different output.
     */
    @SerializedName("s2") var stateTest: ArrayList<StateTest>? = null
    @SerializedName("s3") var stateOrientation: String? = null
    @SerializedName("s4") var privacy: Boolean? = null

    // u2 details
    @SerializedName("u2") var userAffiliate: String? = null

    @SerializedName("e6") var timestamp: Long? = null
    @SerializedName("e7") var logTimestamp: Long? = null
    /**
     * This is an Int rather than a Boolean, so the JSON holds a number here, unlike the true or
     * false written for privacy above.
     */
    @SerializedName("e9") var onlineFlag: Int? = null
    @SerializedName("e10") var eventTests: ArrayList<EventTest>? = null
    @SerializedName("e11") var eventErrorCode: String? = null
    @SerializedName("e12") var eventErrorMessage: String? = null

    // page event elements begin here:
    @SerializedName("p1") var pageLocation: String? = null
    @SerializedName("p2") var pageUrl: String? = null
    @SerializedName("p9") var pageType: String? = null

    @SerializedName("p3") var pageId: String? = null
    @SerializedName("p4") var pageIdSource: String? = null
    @SerializedName("p5") var pageInstanceId: String? = null


    // p7 - z axis position
    @SerializedName("p6") var pagePreviousUrl: String? = null
    @SerializedName("p7") var pageZAxis: Int? = null
    @SerializedName("p8") var pageVersion: String? = null
    @SerializedName("p10") var pageTimeSpent: Double? = null
    @SerializedName("p11") var pageUserMode: String? = null
    @SerializedName("p13") var pageNavMethod: String? = null
    @SerializedName("p14") var pagePremiumContent: String? = null


    // Link Beacons
    @SerializedName("l1") var linkModuleName: String? = null
    @SerializedName("l3") var linkModuleType: String? = null
    @SerializedName("l4") var linkName: String? = null
    @SerializedName("l5") var linkPosition: String? = null
    @SerializedName("l7") var linkDestinationLocation: String? = null
    @SerializedName("l8") var linkDestinationUrl: String? = null
    @SerializedName("l2") var linkModulePosition: String? = null


    // RegistrationBeacons
    @SerializedName("r1") var registrationGuestId: String? = null
    @SerializedName("r2") var registrationGuestIdDomain: String? = null
    @SerializedName("r3") var registrationFlow: String? = null
    @SerializedName("r4") var registrationStep: String? = null
    /**
     * This field has a p-prefixed key even though it is declared among the registration fields;
     * only the key decides how it is named in the JSON.
     */
    @SerializedName("p12") var pageAuthFlag: Boolean? = null


    // PromocodeBeacons
    @SerializedName("pr1") var promptView: String? = null
    @SerializedName("pr2") var promptInput: String? = null

    // FavoriteTrackingBeacons
    @SerializedName("pf1") var pznFavEvent: String? = null
    @SerializedName("pf2") var pznFavEntityId: String? = null
    @SerializedName("pf3") var pznFavEntityType: String? = null

    //ad beacons
    @SerializedName("ad1") var adId: String? = null
    @SerializedName("ad2") var adCreative: String? = null
    @SerializedName("ad3") var adType: String? = null
    @SerializedName("ad4") var adPlacement: String? = null
    @SerializedName("ad6") var adOrientation: String? = null
    @SerializedName("ad7") var adDestinationUrl: String? = null
    @SerializedName("ad8") var adVersion: String? = null
    @SerializedName("ad9") var adParenType: String? = null
    @SerializedName("ad10") var adParentId: String? = null
    /**
     * adPodNumber is a Double while adPodSize is an Int, so assigning 2 to each writes 2.0 for the
     * number and 2 for the size.
     */
    @SerializedName("ad11") var adPodNumber: Double? = null
    @SerializedName("ad12") var adPodSize: Int? = null


    // api beacon
    @SerializedName("ap1") var apiUrl: String? = null
    @SerializedName("ap2") var apiMethod: String? = null
    @SerializedName("ap3") var apiResponseTime: Int? = null

    // media
    @SerializedName("m1") var mediaId: String? = null
    @SerializedName("m3") var mediaName: String? = null
    @SerializedName("m5") var mediaObservedBitrate: Long? = null
    /**
     * These are Doubles, so fractional values such as 12.5 keep their fraction in the output, and
     * whole values are written with a trailing .0.
     */
    @SerializedName("m6") var mediaContentLength: Double? = null
    @SerializedName("m7") var mediaCurrentPosition: Double? = null
    @SerializedName("m8") var mediaCurrentChapter: String? = null
    @SerializedName("m9") var playerName: String? = null
    @SerializedName("m10") var playerType: String? = null
    @SerializedName("m11") var playerVersion: String? = null
    @SerializedName("m12") var mediaSessionId: String? = null
    @SerializedName("m20") var mediaVideoType: String? = null


    // mp & ad general
    @SerializedName("m28") var mediaTimeSpent: Double? = null
    @SerializedName("m29") var mediaAdTimeSpent: Double? = null
    @SerializedName("m30") var mediaLive: Boolean? = null
    @SerializedName("m31") var mediaViewingMode: String? = null
    @SerializedName("m32") var mediaChannel: String? = null

    // mp beacons with no ad
    @SerializedName("m33") var mediaAirDate: String? = null
    @SerializedName("m34") var mediaAirTime: String? = null
    @SerializedName("m35") var mediaAiringId: String? = null
    @SerializedName("m36") var mediaProgramCode: String? = null
    @SerializedName("m40") var mediaStartType: String? = null
    @SerializedName("m41") var mediaNetworkName: String? = null
    @SerializedName("m42") var mediaIsMute: Boolean? = null
    @SerializedName("m43") var mediaLiveScoring: String? = null


    @SerializedName("m46") var mediaVideoTypeDetail: String? = null
    @SerializedName("m45") var mediaAutoPlaySound: String? = null
    @SerializedName("m47") var mediaShowCode: String? = null


    // mp begin/end
    @SerializedName("m48") var mediaPlayLocation: String? = null
    @SerializedName("m53") var mediaBingePlayCount: Int? = null


    // payment
    @SerializedName("py1") var paymentId: String? = null
    @SerializedName("py2") var paymentCategory: String? = null
    @SerializedName("py3") var paymentBalance: Double? = null
    @SerializedName("py4") var paymentType: String? = null
    @SerializedName("py5") var paymentSubType: String? = null
    @SerializedName("py6") var paymentCurrency: String? = null
    @SerializedName("py7") var paymentCountry: String? = null
    @SerializedName("py8") var paymentAmount: Double? = null
    @SerializedName("py9") var paymentPartner: String? = null
    @SerializedName("py10") var paymentItem: String? = null
    @SerializedName("py11") var paymentItemCount: Int? = null
    @SerializedName("py12") var paymentPayWallShown: Boolean? = null
    @SerializedName("py13") var paymentProgramData: String? = null

    // promo
    @SerializedName("pc9") var contentId: String? = null
    /**
     * This pc entry holds a list of TrackingPersonalizationContentType and is written as a JSON
     * array under pcl3, whereas pcl1 and pcl2 further down are plain strings.
     */
    @SerializedName("pcl3") var contentIdCl: ArrayList<TrackingPersonalizationContentType>? = null
    @SerializedName("pc10") var contentIdType: String? = null
    @SerializedName("pc15") var entitled: String? = null
    @SerializedName("pc5") var rule: String? = null
    @SerializedName("pc4") var reason: String? = null
    /**
     * This is the only snake_case property, and Gson uses the pc1 key from the annotation, so that
     * naming never reaches the JSON.
     */
    @SerializedName("pc1") var event_pzncon: String? = null
    @SerializedName("pc2") var personalized: String? = null
    @SerializedName("pc3") var curated: String? = null
    @SerializedName("pc6") var edition: String? = null
    @SerializedName("pc7") var slotPosition: String? = null
    @SerializedName("pc8") var presentationType: String? = null
    @SerializedName("pc11") var navMethod: String? = null
    @SerializedName("pc12") var clubhouse: String? = null
    @SerializedName("pc13") var feedVersion: String? = null
    @SerializedName("pc14") var contentScore: Int? = null
    @SerializedName("pc16") var collectionId: String? = null
    @SerializedName("pc17") var collectionIdType: String? = null
    @SerializedName("pc18") var personalMetadata: Boolean? = null
    @SerializedName("pcl1") var collectionIdCl: String? = null
    @SerializedName("pcl2") var collectionIdTypeCl: String? = null
    /**
     * These are Longs, so when JSON is read a value with a fractional part, such as 1.5, is
     * rejected rather than truncated, while 2.0 parses as 2.
     */
    @SerializedName("pc19") var originalPublished: Long? = null
    @SerializedName("pc20") var lastModified: Long? = null
    @SerializedName("pc21") var contentTitle: String? = null
    @SerializedName("pc22") var personalMetadataIds: ArrayList<PersonalMetadata>? = null
    @SerializedName("pc23") var isPremium: Boolean? = null
    /**
     * The funnel keys use their own fn prefix while being declared inside the promo group.
     */
    @SerializedName("fn1") var funnelType: String? = null
    @SerializedName("fn2") var funnelName: String? = null
    @SerializedName("fn3") var funnelMilestone: String? = null

    // impression beacons
    @SerializedName("imp1") var impressionId: String? = null
    @SerializedName("imp2") var impressionIdSource: String? = null
    @SerializedName("imp3") var impressionType: String? = null

    // article beacons
    @SerializedName("ar1") var articleId: String? = null
    @SerializedName("ar2") var articleIdSource: String? = null
    @SerializedName("ar3") var articleName: String? = null

    //search
    @SerializedName("sr1") var searchModule: String? = null
    @SerializedName("sr2") var searchType: String? = null
    @SerializedName("sr3") var searchKeywordExecuted: String? = null
    @SerializedName("sr4") var searchKeywordTyped: String? = null
    @SerializedName("sr5") var searchRefinement: String? = null
    /**
     * This is an Int, so a count is written as a whole JSON number, and a null count is left out
     * instead of being sent as 0.
     */
    @SerializedName("sr6") var searchResultsCount: Int? = null

}
