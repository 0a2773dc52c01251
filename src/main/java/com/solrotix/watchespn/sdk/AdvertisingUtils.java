/*
 * Builds the ad-targeting parameters for ad and stream requests in four shapes: form fields, URL
 * query parameters, a pre-roll URL for on-demand video, and a JSON object for casting. The shared
 * path runs through buildAdDataMap, which gathers platform, device, id, consent and custom values
 * into one map that populateFormFields and populateQueryParams copy into an OkHttp builder, while
 * buildVodPreRollUrl and buildCastAiringAdvertisingInfo assemble their own similar sets directly.
 * Each builder picks the id type from platformType, sends the ad id or a fixed fallback id with a
 * tracking-limit flag, and picks the publisher-provided id with the same fallback order over the
 * SwidManager values. generatePalNonce wraps the PAL NonceLoader in an RxJava Single that emits a
 * nonce string and never signals an error. The builders log and swallow failures, so callers get
 * partial output rather than an exception.
 */
package com.solrotix.watchespn.sdk;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.google.ads.interactivemedia.pal.NonceLoader;
import com.google.ads.interactivemedia.pal.NonceManager;
import com.google.ads.interactivemedia.pal.NonceRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

import org.json.JSONObject;

class AdvertisingUtils {

    private static final String TAG = LogUtils.makeLogTag(AdvertisingUtils.class);

    /**
     * Common Ad Parameters
     */
    private static final String PARAM_VALUE_NON_PERSONALIZED_ADS_ZERO = "0";
    /**
     * Values for the ad.is_lat key in buildAdDataMap: "1" when isAdvertisementIdValid rejects the
     * ad id, "0" when it accepts it.
     */
    private static final String PARAM_VALUE_AD_TRACKING_LIMITED = "1";
    private static final String PARAM_VALUE_AD_TRACKING_NOT_LIMITED = "0";
    private static final String PARAM_VALUE_ONE = "1";
    private static final String PARAM_VALUE_ZERO = "0";

    /**
     * Keys of the shared ad-data map; whether they become form field names or query parameter
     * names depends on which populate method the caller uses.
     */
    private static final String PARAM_KEY_APPLICATION_IDENTIFIER = "ad.msid";
    private static final String PARAM_KEY_APPLICATION_NAME = "ad.an";
    private static final String PARAM_KEY_URL = "ad.url";
    private static final String PARAM_KEY_DESCRIPTION_URL = "ad.description_url";
    private static final String PARAM_KEY_RESETTABLE_ID_TYPE = "ad.idtype";
    private static final String PARAM_KEY_RESETTABLE_ID_VALUE = "ad.rdid";
    private static final String PARAM_KEY_LIMIT_AD_TRACKING = "ad.is_lat";
    private static final String PARAM_KEY_NON_PERSONALIZED_ADS = "ad.npa";
    private static final String PARAM_KEY_PUBLISHER_PROVIDED_IDENTIFIER = "ad.ppid";
    private static final String PARAM_KEY_PAL = "ad.paln";
    private static final String PARAM_KEY_IAB_US_PRIVACY_STRING_KEY = "ad.us_privacy";
    private static final String PARAM_KEY_D_US_PRIVACY = "ad.cust_params.d_us_privacy";
    private static final String PARAM_KEY_TC_STRING = "ad.gdpr_consent";
    private static final String PARAM_KEY_ADDITIONAL_CONSENT = "ad.addtl_consent";
    private static final String PARAM_KEY_CONSENT_MODE_VALUE = "ad.gdpr";
    private static final String PARAM_KEY_RESTRICTED_DATA_PROCESSING_VALUE = "ad.rdp";

    /**
     * Custom keys sit beside the ad.* keys in the flat shared map, while buildVodPreRollUrl packs
     * several of the same names into one custom-params value instead.
     */
    private static final String PARAM_CUSTOM_KEY_VIDEO_PLAYER_SIZE = "vps";
    private static final String PARAM_CUSTOM_KEY_FREQUENCY_CAPPING = "fcap";
    private static final String PARAM_CUSTOM_KEY_AUTHENTICATION_PARTNER = "authp";
    private static final String PARAM_CUSTOM_KEY_HASHED_IP_ADDRESS = "hip";
    private static final String PARAM_CUSTOM_KEY_SWID = "swid";
    private static final String PARAM_CUSTOM_KEY_UNID = "unid";
    private static final String PARAM_CUSTOM_KEY_PLATFORM = "plt";
    private static final String PARAM_CUSTOM_KEY_DEVICE_OS = "devOS";
    private static final String PARAM_CUSTOM_KEY_DEVICE_TYPE = "devType";
    private static final String PARAM_CUSTOM_KEY_NIELSEN_APP_ID = "nlsnAppID";
    private static final String PARAM_CUSTOM_KEY_NIELSEN_DEVICE_GROUP = "nlsnDevGrp";
    private static final String PARAM_CUSTOM_KEY_IS_AUTO_PLAY = "isAutoplay";
    private static final String PARAM_CUSTOM_KEY_IS_MUTE = "isMute";
    private static final String PARAM_CUSTOM_KEY_BUNDLE_ID = "bundleId";

    /**
     * Assigned once in the static initializer below and sent under devType by buildAdDataMap and
     * inside the VOD custom params.
     */
    private static final String PARAM_VALUE_DEVICE_TYPE;
    /**
     * Sent as the description URL in every output of this class and also set on the PAL nonce
     * request.
     */
    private static final String PARAM_VALUE_DESCRIPTION_URL = "https://www.solrotix.com";

    /**
     * Id-type values chosen by platformType; each builder writes one of them under its own id-type
     * key.
     */
    private static final String PARAM_VALUE_RESETTABLE_ID_TYPE_ANDROID = "adid";
    private static final String PARAM_VALUE_RESETTABLE_ID_TYPE_AMAZON = "afai";

    static {
        // The manufacturer prefix is added only when the model does not already start with it, so
        // it never appears twice. For example manufacturer "Maker" with model "T5" gives "Maker
        // T5", while model "Maker T5" stays "Maker T5". startsWith is case-sensitive, so model
        // "MAKER T5" with manufacturer "Maker" gives "Maker MAKER T5".
        String deviceModel = Build.MODEL;
        String deviceManufacturer = Build.MANUFACTURER;
        if (deviceModel.startsWith(deviceManufacturer)) {
            PARAM_VALUE_DEVICE_TYPE = deviceModel;
        } else {
            PARAM_VALUE_DEVICE_TYPE = deviceManufacturer + " " + deviceModel;
        }
    }

    /**
     * Common Params
     */
    private static final String PARAM_KEY_VOD_VIDEO_DELIVERY_METHOD = "vdm";
    /**
     * The delivery-method and stitching-provider pairs are fixed and go only into the VOD custom
     * params, never into the shared map.
     */
    private static final String PARAM_VALUE_VOD_VIDEO_DELIVERY_METHOD = "vod";

    private static final String PARAM_KEY_VOD_STITCHING_PROVIDER = "stp";
    private static final String PARAM_VALUE_VOD_STITCHING_PROVIDER = "brightcove";


    /**
     * Key names used in the cast JSON layout; they differ from the ad.* keys of the shared map, so
     * a value added to one output has to be keyed separately for the others.
     */
    private static final String PARAM_KEY_CC_APPLICATION_IDENTIFIER = "msid";
    private static final String PARAM_KEY_CC_DESCRIPTION_URL = "descriptionUrl";
    private static final String PARAM_KEY_CC_IS_AUTO_PLAY = "isAutoplay";
    private static final String PARAM_KEY_CC_IS_MUTE = "isMute";
    private static final String PARAM_KEY_CC_RESETTABLE_ID_TYPE = "idType";
    private static final String PARAM_KEY_CC_RESETTABLE_ID_VALUE = "rdid";
    private static final String PARAM_KEY_CC_LIMIT_AD_TRACKING = "isLat";
    private static final String PARAM_KEY_CC_PUBLISHER_PROVIDED_IDENTIFIER = "ppid";
    private static final String PARAM_KEY_CC_SWID = "swid";
    private static final String PARAM_KEY_CC_UNID = "unid";
    private static final String PARAM_KEY_CC_LANGUAGE = "hl";
    private static final String PARAM_KEY_CC_AUTHENTICATION_PARTNER = "authenticationProvider";

    /**
     * VOD Params
     */
    private static final String VOD_PARAM_PREFIX = "UMADPARAM";
    /**
     * Keys carrying the prefix are set directly on the pre-roll URL as their own query parameters;
     * the unprefixed names below are keys of the map that is joined into the single
     * UMPTPARAMcust_params value.
     */
    private static final String PARAM_KEY_VOD_IU = VOD_PARAM_PREFIX + "iu";
    private static final String PARAM_KEY_VOD_URL = VOD_PARAM_PREFIX + "url";
    private static final String PARAM_KEY_VOD_LANGUAGE = VOD_PARAM_PREFIX + "hl";
    private static final String PARAM_KEY_VOD_VIDEO_PLAY_AUTOMATICALLY = VOD_PARAM_PREFIX + "vpa";
    private static final String PARAM_KEY_VOD_VIDEO_PLAY_MUTE = VOD_PARAM_PREFIX + "vpmute";
    private static final String PARAM_KEY_VOD_RESETTABLE_ID_TYPE = VOD_PARAM_PREFIX + "idtype";
    private static final String PARAM_KEY_VOD_LIMIT_AD_TRACKING = VOD_PARAM_PREFIX + "is_lat";
    private static final String PARAM_KEY_VOD_RESETTABLE_ID_VALUE = VOD_PARAM_PREFIX + "rdid";
    private static final String PARAM_KEY_VOD_APPLICATION_NAME = VOD_PARAM_PREFIX + "an";
    private static final String PARAM_KEY_VOD_APPLICATION_IDENTIFIER = VOD_PARAM_PREFIX + "msid";
    private static final String PARAM_KEY_VOD_DESCRIPTION_URL = VOD_PARAM_PREFIX + "description_url";
    private static final String PARAM_KEY_VOD_PUBLISHER_PROVIDED_IDENTIFIER = VOD_PARAM_PREFIX + "ppid";
    private static final String PARAM_KEY_VOD_DEVICE_ID = "d_id";
    private static final String PARAM_KEY_VOD_BUNDLE_ID = "bundleId";
    private static final String PARAM_KEY_VOD_CUSTOM_PARAMS = "UMPTPARAMcust_params";
    private static final String PARAM_KEY_VOD_ENTITLEMENTS = "entl";
    private static final String PARAM_KEY_VOD_PLATFORM = "plt";
    private static final String PARAM_KEY_VOD_SWID = "swid";
    private static final String PARAM_KEY_VOD_UNID = "unid";
    private static final String PARAM_KEY_VOD_DEVICE_OS = "devOS";
    private static final String PARAM_KEY_VOD_DEVICE_TYPE = "devType";
    private static final String PARAM_KEY_VOD_REFERER = "referer";
    private static final String PARAM_KEY_VOD_VIDEO_PLAYER_SIZE = "vps";

    /**
     * Source of the stored config_response preference, which buildAdDataMap reads on every call.
     */
    @NonNull
    private final ConfigurationUtils configurationUtils;
    /**
     * Decides the id type in every builder; a platform type that matches neither switch case adds
     * no id-type value at all.
     */
    @NonNull
    private final PlatformType platformType;
    /**
     * Queried afresh on each build for getSwid(false), getSwid() and getUnid(), and for
     * getSwid(true) when a nonce is requested.
     */
    @NonNull
    private final SwidManager swidManager;
    /**
     * Sent under the application name, application identifier, url and bundleId keys in the shared
     * map and on the VOD URL; the cast object carries it only under msid.
     */
    @NonNull
    private final String msid;
    /**
     * clipsIuDev becomes the VOD iu parameter when advertisingData.devEnvironment is true,
     * clipsIuProd otherwise.
     */
    @NonNull
    private final String clipsIuDev;
    @NonNull
    private final String clipsIuProd;
    /**
     * Sent as plt in the shared map and in the VOD custom params.
     */
    @NonNull
    private final String platform;
    /**
     * Added as nlsnDevGrp only together with the stored config's app id, so it is absent whenever
     * that id is missing or its section is disabled.
     */
    @NonNull
    private final String nielsenDeviceGroup;

    AdvertisingUtils(@NonNull ConfigurationUtils configurationUtils, @NonNull PlatformType platformType,
                     @NonNull SwidManager swidManager, @NonNull String msid,
                     @NonNull String clipsIuDev, @NonNull String clipsIuProd,
                     @NonNull String platform, @NonNull String nielsenDeviceGroup) {
        this.configurationUtils = configurationUtils;
        this.swidManager = swidManager;
        this.msid = msid;
        this.clipsIuDev = clipsIuDev;
        this.clipsIuProd = clipsIuProd;
        this.platform = platform;
        this.nielsenDeviceGroup = nielsenDeviceGroup;
        this.platformType = platformType;
    }

    /**
     * Adds each entry of the shared ad-data map as a form field. Exceptions are logged and not
     * rethrown, so after a failure the builder may hold some or none of the fields and the caller
     * goes on with whatever it has.
     */
    void populateFormFields(@NonNull FormBody.Builder builder, @NonNull AdvertisingData advertisingData,
                            @Nullable String adId, @NonNull SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, @NonNull String palNonce) {
        try {
            Map<String, String> adDataMap = buildAdDataMap(advertisingData, adId, affiliateAnalyticsCallback, palNonce);
            // FormBody.Builder.add appends, so calling this twice on one builder repeats every
            // field.
            safeUpdateFormFields(builder, adDataMap);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Error Populating Form Fields", e);
        }
    }

    /**
     * Same data as populateFormFields, written as query parameters. setQueryParameter replaces any
     * existing values of that name, so a parameter already on the URL with a matching key is
     * overwritten, e.g. an existing ad.npa=1 becomes ad.npa=0, and a second call does not
     * duplicate anything.
     */
    void populateQueryParams(@NonNull HttpUrl.Builder builder, @NonNull AdvertisingData advertisingData,
                             @Nullable String adId, @NonNull SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback,
                             @NonNull String palNonce) {
        try {
            Map<String, String> adDataMap = buildAdDataMap(advertisingData, adId, affiliateAnalyticsCallback, palNonce);
            safeUpdateHttpUrl(builder, adDataMap);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Error Populating Query Params", e);
        }
    }

    /* VOD */

    String buildVodPreRollUrl(@Nullable VOD vod, @Nullable String adId, @Nullable String entitlements,
                              @Nullable String authenticationPartner, @Nullable AdvertisingData advertisingData) {
        // Layers ad parameters onto the VOD's pre-roll source URL and returns the result as a
        // string. It returns null when vod, its prerollSource, that source's url or
        // advertisingData is missing, when the url does not parse, or when any step throws.
        try {
            if (vod == null || vod.prerollSource == null || TextUtils.isEmpty(vod.prerollSource.url)) {
                return null;
            }

            if (advertisingData == null) {
                return null;
            }

            HttpUrl httpUrl = HttpUrl.parse(vod.prerollSource.url);
            if (httpUrl == null) {
                return null;
            }

            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            // Collects the values that are not sent as their own query parameters; at the end they
            // are joined into one string under UMPTPARAMcust_params.
            Map<String, String> eventParameters = new HashMap<>();

            safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_PLATFORM, platform);
            safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_DEVICE_OS, Build.VERSION.RELEASE);
            safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_DEVICE_TYPE, PARAM_VALUE_DEVICE_TYPE);
            safeUpdateMap(eventParameters, PARAM_KEY_VOD_VIDEO_DELIVERY_METHOD, PARAM_VALUE_VOD_VIDEO_DELIVERY_METHOD);
            safeUpdateMap(eventParameters, PARAM_KEY_VOD_STITCHING_PROVIDER, PARAM_VALUE_VOD_STITCHING_PROVIDER);

            // Autoplay and mute are sent twice, as prefixed URL parameters here and as custom
            // params below, each as "1" for true and "0" for false.
            safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_VIDEO_PLAY_AUTOMATICALLY,
                    advertisingData.isAutoPlay ? PARAM_VALUE_ONE : PARAM_VALUE_ZERO);
            safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_VIDEO_PLAY_MUTE,
                    advertisingData.isMute ? PARAM_VALUE_ONE : PARAM_VALUE_ZERO);
            safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_DESCRIPTION_URL, PARAM_VALUE_DESCRIPTION_URL);

            safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_IS_AUTO_PLAY,
                    advertisingData.isAutoPlay ? PARAM_VALUE_ONE : PARAM_VALUE_ZERO);
            safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_IS_MUTE,
                    advertisingData.isMute ? PARAM_VALUE_ONE : PARAM_VALUE_ZERO);

            switch (platformType) {
                // A platform type matching neither case leaves the id-type parameter off the URL.
                case GOOGLE:
                    safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_RESETTABLE_ID_TYPE, PARAM_VALUE_RESETTABLE_ID_TYPE_ANDROID);
                    break;
                case AMAZON:
                    safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_RESETTABLE_ID_TYPE, PARAM_VALUE_RESETTABLE_ID_TYPE_AMAZON);
                    break;
            }

            // With an accepted ad id, tracking is flagged as not limited and the id goes out both
            // as the rdid parameter and as d_id in the custom params; otherwise tracking is
            // flagged as limited and the same fixed id string that isAdvertisementIdValid rejects
            // fills both places.
            if (isAdvertisementIdValid(adId)) {
                safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_LIMIT_AD_TRACKING, PARAM_VALUE_ZERO);
                safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_RESETTABLE_ID_VALUE, adId);
                safeUpdateMap(eventParameters, PARAM_KEY_VOD_DEVICE_ID, adId);
            } else {
                safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_LIMIT_AD_TRACKING, PARAM_VALUE_ONE);
                safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_RESETTABLE_ID_VALUE, "00000000-0000-0000-0000-000000000000");
                safeUpdateMap(eventParameters, PARAM_KEY_VOD_DEVICE_ID, "00000000-0000-0000-0000-000000000000");
            }

            // One msid value fills the application name, application identifier and url parameters
            // alike, and goes into the custom params as bundleId.
            safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_APPLICATION_NAME, msid);
            safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_APPLICATION_IDENTIFIER, msid);
            safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_URL, msid);
            safeUpdateMap(eventParameters, PARAM_KEY_VOD_BUNDLE_ID, msid);

            // The publisher-provided id falls back in this order: advertisingData.ppid,
            // getSwid(false), unid, getSwid(); the first non-empty value wins, and when all are
            // empty no ppid parameter is set. For example, an empty ppid with a non-empty
            // getSwid(false) sends that value even if unid is also set.
            final String swidWithBraces = swidManager.getSwid(false);
            final String swidWithoutBraces = swidManager.getSwid();
            final String unid = swidManager.getUnid();
            if (!TextUtils.isEmpty(advertisingData.ppid)) {
                safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_PUBLISHER_PROVIDED_IDENTIFIER, advertisingData.ppid);
            } else if (!TextUtils.isEmpty(swidWithBraces)) {
                safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_PUBLISHER_PROVIDED_IDENTIFIER, swidWithBraces);
            } else if (!TextUtils.isEmpty(unid)) {
                safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_PUBLISHER_PROVIDED_IDENTIFIER, unid);
            } else if (!TextUtils.isEmpty(swidWithoutBraces)) {
                safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_PUBLISHER_PROVIDED_IDENTIFIER, swidWithoutBraces);
            } else {
                LogUtils.LOGW(TAG, "PPID Not Available To Be Set");
            }

            // Only getSwid() feeds the swid custom param, whichever value became the ppid above.
            if (!TextUtils.isEmpty(swidWithoutBraces)) {
                safeUpdateMap(eventParameters, PARAM_KEY_VOD_SWID, swidWithoutBraces);
            } else {
                LogUtils.LOGW(TAG, "SWID Not Available To Be Set");
            }

            if (!TextUtils.isEmpty(unid)) {
                safeUpdateMap(eventParameters, PARAM_KEY_VOD_UNID, unid);
            } else {
                LogUtils.LOGW(TAG, "UNID Not Available To Be Set");
            }

            // Entitlements and authentication partner come from the arguments here and are skipped
            // silently when empty, whereas buildAdDataMap asks the callback for the partner.
            if (!TextUtils.isEmpty(entitlements)) {
                safeUpdateMap(eventParameters, PARAM_KEY_VOD_ENTITLEMENTS, entitlements);
            }

            if (!TextUtils.isEmpty(authenticationPartner)) {
                safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_AUTHENTICATION_PARTNER, authenticationPartner);
            }

            if (!TextUtils.isEmpty(advertisingData.videoPlayerSize)) {
                safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_VIDEO_PLAYER_SIZE, advertisingData.videoPlayerSize);
            } else {
                LogUtils.LOGW(TAG, "Video Player Size Not Available To Be Set");
            }

            // Language is taken from the VOD itself, not from advertisingData.
            if (!TextUtils.isEmpty(vod.language)) {
                safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_LANGUAGE, vod.language);
            } else {
                LogUtils.LOGW(TAG, "Language Not Available To Be Set");
            }

            // Exactly one of the two ad-unit values is always set, chosen by the devEnvironment
            // flag.
            if (advertisingData.devEnvironment) {
                safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_IU, clipsIuDev);
            } else {
                safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_IU, clipsIuProd);
            }

            // Referer is added only when the links object exists and its web value is non-empty.
            if (vod.links != null && !TextUtils.isEmpty(vod.links.web)) {
                safeUpdateMap(eventParameters, PARAM_KEY_VOD_REFERER, vod.links.web);
            }

            // buildCustomParameter joins the collected pairs into one key=value&key=value string,
            // and setQueryParameter percent-encodes it as a single value, so its inner separators
            // do not split the outer query.
            safeUpdateHttpUrl(urlBuilder, PARAM_KEY_VOD_CUSTOM_PARAMS, buildCustomParameter(eventParameters));
            return urlBuilder.toString();
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Error Build VOD PreRoll URL", e);
        }

        // Reached only after an exception has been logged.
        return null;
    }

    /* Casting */

    JSONObject buildCastAiringAdvertisingInfo(@NonNull AdvertisingData advertisingData,
                                              @NonNull Airing airing, @Nullable String adId,
                                              @NonNull SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback) {
        // Builds the ad info for a cast session as a flat JSON object of string values, using the
        // cast key names for the same ids and flags as the other builders. Unlike buildAdDataMap
        // it sends no consent values, hashed IP, platform, device, player size, nonce or
        // additional values. On an exception it returns the object filled so far, never null.
        JSONObject advertisingJsonObject = new JSONObject();
        try {
            safeUpdateStringJsonObject(advertisingJsonObject, PARAM_CUSTOM_KEY_IS_AUTO_PLAY, advertisingData.isAutoPlay ? PARAM_VALUE_ONE : PARAM_VALUE_ZERO);
            safeUpdateStringJsonObject(advertisingJsonObject, PARAM_CUSTOM_KEY_IS_MUTE, advertisingData.isMute ? PARAM_VALUE_ONE : PARAM_VALUE_ZERO);

            /*
             idType - Resettable Id Type - Valid IdType value: adid for Google, afai for Amazon.
             isLat - Limit Ad Tracking - Valid IsLat value: 0 For Tracking Yes , 1 For Tracking No.
             rdid - Resettable Id Value - The Value of Advertisement Id.
             */
            switch (platformType) {
                case GOOGLE:
                    safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_RESETTABLE_ID_TYPE, PARAM_VALUE_RESETTABLE_ID_TYPE_ANDROID);
                    break;
                case AMAZON:
                    safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_RESETTABLE_ID_TYPE, PARAM_VALUE_RESETTABLE_ID_TYPE_AMAZON);
                    break;
            }

            if (isAdvertisementIdValid(adId)) {
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_LIMIT_AD_TRACKING, PARAM_VALUE_ZERO);
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_RESETTABLE_ID_VALUE, adId);
            } else {
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_LIMIT_AD_TRACKING, PARAM_VALUE_ONE);
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_RESETTABLE_ID_VALUE, "00000000-0000-0000-0000-000000000000");
            }

            // Only one msid key here, whereas the shared map and the VOD URL repeat msid under
            // several keys.
            safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_APPLICATION_IDENTIFIER, this.msid);

            // Same ppid fallback order as buildVodPreRollUrl and buildAdDataMap, so a change to
            // the order has to be made in all three to keep the outputs consistent.
            final String swidWithBraces = swidManager.getSwid(false);
            final String swidWithoutBraces = swidManager.getSwid();
            final String unid = swidManager.getUnid();
            if (!TextUtils.isEmpty(advertisingData.ppid)) {
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_PUBLISHER_PROVIDED_IDENTIFIER, advertisingData.ppid);
            } else if (!TextUtils.isEmpty(swidWithBraces)) {
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_PUBLISHER_PROVIDED_IDENTIFIER, swidWithBraces);
            } else if (!TextUtils.isEmpty(unid)) {
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_PUBLISHER_PROVIDED_IDENTIFIER, unid);
            } else if (!TextUtils.isEmpty(swidWithoutBraces)) {
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_PUBLISHER_PROVIDED_IDENTIFIER, swidWithoutBraces);
            } else {
                LogUtils.LOGW(TAG, "PPID Not Available To Be Set");
            }

            if (!TextUtils.isEmpty(advertisingData.fcap)) {
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_CUSTOM_KEY_FREQUENCY_CAPPING, advertisingData.fcap);
            }

            if (!TextUtils.isEmpty(swidWithoutBraces)) {
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_SWID, swidWithoutBraces);
            } else {
                LogUtils.LOGW(TAG, "SWID Not Available To Be Set");
            }

            if (!TextUtils.isEmpty(unid)) {
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_UNID, unid);
            } else {
                LogUtils.LOGW(TAG, "UNID Not Available To Be Set");
            }

            safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_DESCRIPTION_URL, PARAM_VALUE_DESCRIPTION_URL);

            // The partner is asked from the callback on each call rather than passed in, as it is
            // for the VOD URL.
            String authenticationPartner = affiliateAnalyticsCallback.affiliateAbbreviation();
            if (!TextUtils.isEmpty(authenticationPartner)) {
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_AUTHENTICATION_PARTNER, authenticationPartner);
            } else {
                LogUtils.LOGW(TAG, "Authentication Partner Not Available To Be Set");
            }

            // Language comes from the airing, not from advertisingData.
            if (!TextUtils.isEmpty(airing.language)) {
                safeUpdateStringJsonObject(advertisingJsonObject, PARAM_KEY_CC_LANGUAGE, airing.language);
            } else {
                LogUtils.LOGW(TAG, "Language Not Available To Be Set");
            }

        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Error Building Cast Advertising Information", e);
        }
        // Returned even after an exception, holding the keys written before the failing step.
        return advertisingJsonObject;
    }

    /* Shared */

    @NonNull
    private Map<String, String> buildAdDataMap(@NonNull AdvertisingData advertisingData,
                                               @Nullable String adId,
                                               @NonNull SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback,
                                               @NonNull String palNonce) {
        // Gathers every value for form fields or query parameters into one map. A later put
        // overwrites an earlier one with the same key, which matters for additionalValues at the
        // end. If a step throws, the map built so far is returned, so keys after the failing step
        // are missing. 27 is only the initial capacity; the map grows past it, for example with
        // many additional values.
        final Map<String, String> eventParameters = new HashMap<>(27);
        try {
            safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_PLATFORM, platform);
            safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_DEVICE_OS, Build.VERSION.RELEASE);
            safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_DEVICE_TYPE, PARAM_VALUE_DEVICE_TYPE);
            // ad.npa is always "0" here, whatever advertisingData holds, unless an additional
            // value with that key replaces it.
            safeUpdateMap(eventParameters, PARAM_KEY_NON_PERSONALIZED_ADS, PARAM_VALUE_NON_PERSONALIZED_ADS_ZERO);
            safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_IS_AUTO_PLAY, advertisingData.isAutoPlay ? PARAM_VALUE_ONE : PARAM_VALUE_ZERO);
            safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_IS_MUTE, advertisingData.isMute ? PARAM_VALUE_ONE : PARAM_VALUE_ZERO);

            switch (platformType) {
                case GOOGLE:
                    safeUpdateMap(eventParameters, PARAM_KEY_RESETTABLE_ID_TYPE, PARAM_VALUE_RESETTABLE_ID_TYPE_ANDROID);
                    break;
                case AMAZON:
                    safeUpdateMap(eventParameters, PARAM_KEY_RESETTABLE_ID_TYPE, PARAM_VALUE_RESETTABLE_ID_TYPE_AMAZON);
                    break;
            }

            // The named tracking constants carry the same "0" and "1" that the VOD and cast
            // builders write directly.
            if (isAdvertisementIdValid(adId)) {
                safeUpdateMap(eventParameters, PARAM_KEY_LIMIT_AD_TRACKING, PARAM_VALUE_AD_TRACKING_NOT_LIMITED);
                safeUpdateMap(eventParameters, PARAM_KEY_RESETTABLE_ID_VALUE, adId);
            } else {
                safeUpdateMap(eventParameters, PARAM_KEY_LIMIT_AD_TRACKING, PARAM_VALUE_AD_TRACKING_LIMITED);
                safeUpdateMap(eventParameters, PARAM_KEY_RESETTABLE_ID_VALUE, "00000000-0000-0000-0000-000000000000");
            }

            safeUpdateMap(eventParameters, PARAM_KEY_APPLICATION_NAME, msid);
            safeUpdateMap(eventParameters, PARAM_KEY_APPLICATION_IDENTIFIER, msid);
            safeUpdateMap(eventParameters, PARAM_KEY_URL, msid);
            safeUpdateMap(eventParameters, PARAM_KEY_VOD_BUNDLE_ID, msid);
            // The nonce is stored without an emptiness check, unlike most optional values below,
            // which are skipped when empty.
            safeUpdateMap(eventParameters, PARAM_KEY_PAL, palNonce);

            // Same ppid fallback order as the VOD and cast builders: ppid, getSwid(false), unid,
            // getSwid().
            final String swidWithBraces = swidManager.getSwid(false);
            final String swidWithoutBraces = swidManager.getSwid();
            final String unid = swidManager.getUnid();
            if (!TextUtils.isEmpty(advertisingData.ppid)) {
                safeUpdateMap(eventParameters, PARAM_KEY_PUBLISHER_PROVIDED_IDENTIFIER, advertisingData.ppid);
            } else if (!TextUtils.isEmpty(swidWithBraces)) {
                safeUpdateMap(eventParameters, PARAM_KEY_PUBLISHER_PROVIDED_IDENTIFIER, swidWithBraces);
            } else if (!TextUtils.isEmpty(unid)) {
                safeUpdateMap(eventParameters, PARAM_KEY_PUBLISHER_PROVIDED_IDENTIFIER, unid);
            } else if (!TextUtils.isEmpty(swidWithoutBraces)) {
                safeUpdateMap(eventParameters, PARAM_KEY_PUBLISHER_PROVIDED_IDENTIFIER, swidWithoutBraces);
            } else {
                LogUtils.LOGW(TAG, "PPID Not Available To Be Set");
            }

            // Frequency capping and hashed IP are optional and left out when empty, without a
            // warning.
            if (!TextUtils.isEmpty(advertisingData.fcap)) {
                safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_FREQUENCY_CAPPING, advertisingData.fcap);
            }

            if (!TextUtils.isEmpty(swidWithoutBraces)) {
                safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_SWID, swidWithoutBraces);
            } else {
                LogUtils.LOGW(TAG, "SWID Not Available To Be Set");
            }

            if (!TextUtils.isEmpty(unid)) {
                safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_UNID, unid);
            } else {
                LogUtils.LOGW(TAG, "UNID Not Available To Be Set");
            }

            if (!TextUtils.isEmpty(advertisingData.hip)) {
                safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_HASHED_IP_ADDRESS, advertisingData.hip);
            }

            safeUpdateMap(eventParameters, PARAM_KEY_DESCRIPTION_URL, PARAM_VALUE_DESCRIPTION_URL);

            String authenticationPartner = affiliateAnalyticsCallback.affiliateAbbreviation();
            if (!TextUtils.isEmpty(authenticationPartner)) {
                safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_AUTHENTICATION_PARTNER, authenticationPartner);
            } else {
                LogUtils.LOGW(TAG, "Authentication Partner Not Available To Be Set");
            }

            if (!TextUtils.isEmpty(advertisingData.videoPlayerSize)) {
                safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_VIDEO_PLAYER_SIZE, advertisingData.videoPlayerSize);
            } else {
                LogUtils.LOGW(TAG, "Video Player Size Not Available To Be Set");
            }

            // Each privacy and consent value is optional and added only when non-empty; usPrivacy
            // goes under both ad.us_privacy and ad.cust_params.d_us_privacy.
            if (!TextUtils.isEmpty(advertisingData.rdp)) {
                safeUpdateMap(eventParameters, PARAM_KEY_RESTRICTED_DATA_PROCESSING_VALUE, advertisingData.rdp);
            }

            if (!TextUtils.isEmpty(advertisingData.usPrivacy)) {
                safeUpdateMap(eventParameters, PARAM_KEY_IAB_US_PRIVACY_STRING_KEY, advertisingData.usPrivacy);
                safeUpdateMap(eventParameters, PARAM_KEY_D_US_PRIVACY, advertisingData.usPrivacy);
            }

            if (!TextUtils.isEmpty(advertisingData.tcString)) {
                safeUpdateMap(eventParameters, PARAM_KEY_TC_STRING, advertisingData.tcString);
            }

            if (!TextUtils.isEmpty(advertisingData.addtlConsent)) {
                safeUpdateMap(eventParameters, PARAM_KEY_ADDITIONAL_CONSENT, advertisingData.addtlConsent);
            }

            if (!TextUtils.isEmpty(advertisingData.consentMode)) {
                safeUpdateMap(eventParameters, PARAM_KEY_CONSENT_MODE_VALUE, advertisingData.consentMode);
            }

            // retrievePreference is called on every build, so a config stored later affects the
            // next map. A missing config or a disabled section adds neither key.
            ConfigResponse configResponse = configurationUtils.retrievePreference("config_response", ConfigResponse.class);
            if (configResponse != null && configResponse.nielsen != null && configResponse.nielsen.enabled) {
                if (!TextUtils.isEmpty(configResponse.nielsen.appId)) {
                    safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_NIELSEN_APP_ID, configResponse.nielsen.appId);
                    safeUpdateMap(eventParameters, PARAM_CUSTOM_KEY_NIELSEN_DEVICE_GROUP, nielsenDeviceGroup);
                } else {
                    LogUtils.LOGW(TAG, "Nielsen App ID & Dev Group Not Available To Be Set");
                }
            }

            // Applied last so these entries override any earlier key of the same name:
            // {"plt":"tv"} replaces the platform value and {"ad.npa":"1"} replaces "0". Entries
            // with an empty key or value are skipped, so they cannot remove an earlier value.
            // gdprConsentGiven reads this same map.
            HashMap<String, String> additionalValues = advertisingData.additionalValues;
            if (additionalValues != null) {

                for (Map.Entry<String, String> entry : additionalValues.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        safeUpdateMap(eventParameters, entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Error Populating Ad Data Map", e);
        }
        return eventParameters;
    }

    /* Utility */

    private static void safeUpdateFormFields(@NonNull FormBody.Builder builder, @NonNull Map<String, String> map) {
        // Each entry has its own try, so an entry the builder rejects is logged and skipped while
        // the remaining entries are still added.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                builder.add(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                LogUtils.LOGE(TAG, "Error Adding Value to Form Builder", e);
            }
        }
    }

    /**
     * Map variant of the query writer; like the single-value version, each key replaces existing
     * values of that name, and a failing entry does not stop the rest.
     */
    private static void safeUpdateHttpUrl(@NonNull HttpUrl.Builder builder, @NonNull Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                builder.setQueryParameter(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                LogUtils.LOGE(TAG, "Error Adding Value to Form Builder", e);
            }
        }
    }

    /**
     * HashMap.put accepts a null value, so a null is stored here rather than caught; it then fails
     * per entry in the builders or is skipped by buildCustomParameter.
     */
    private static void safeUpdateMap(@NonNull Map<String, String> map, @NonNull String key, @NonNull String value) {
        try {
            map.put(key, value);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Error Adding Value to Map", e);
        }
    }

    /**
     * setQueryParameter removes existing values with this name before adding, so the URL ends up
     * with one value per key.
     */
    private static void safeUpdateHttpUrl(@NonNull HttpUrl.Builder builder, @NonNull String key, @NonNull String value) {
        try {
            builder.setQueryParameter(key, value);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Error Adding Value to HttpUrl Builder", e);
        }
    }

    /**
     * Android's JSONObject.put with a null value removes the key instead of storing it, and a null
     * key throws, which is logged here.
     */
    private static void safeUpdateStringJsonObject(@NonNull JSONObject object, @NonNull String key, @NonNull String value) {
        try {
            object.put(key, value);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Error Adding Value to JSONObject", e);
        }
    }

    /**
     * Turns the map into one string of key=value pairs joined by "&", leaving out entries with an
     * empty key or value. Keys and values are joined unescaped. ArraySet drops identical pairs and
     * iterates in its own hash order, not insertion order, so {plt=x, vdm=vod} may come out as
     * "plt=x&vdm=vod" or "vdm=vod&plt=x".
     */
    private static String buildCustomParameter(Map<String, String> eventParameters) {
        Set<String> stringArrayList = new ArraySet<>();

        for (Map.Entry<String, String> entry : eventParameters.entrySet()) {
            try {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    stringArrayList.add(entry.getKey() + "=" + entry.getValue());
                }
            } catch (Exception e) {
                LogUtils.LOGE(TAG, "Error Building Custom Parameter", e);
            }
        }

        return TextUtils.join("&", stringArrayList);
    }


    /**
     * Generates a PAL nonce; emits an empty string when loading fails.
     */
    Single<String> generatePalNonce(@NonNull final NonceLoader nonceLoader, @NonNull final AdvertisingData advertisingData) {
        // Single.create is lazy: nothing is requested until subscription, and each subscription
        // builds and loads a new request.
        LogUtils.LOGD(TAG, "Generate PAL Nonce");
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final SingleEmitter<String> emitter) throws Exception {
                LogUtils.LOGD(TAG, "Generate PAL Nonce: Subscribed");
                // The ppid falls back only to getSwid(true), unlike the longer fallback chain in
                // the parameter builders.
                final String requestPpid = TextUtils.isEmpty(advertisingData.ppid) ? swidManager.getSwid(true) : advertisingData.ppid;
                // willAdAutoPlay is always true, while continuousPlayback follows isAutoPlay; the
                // player height and width come from advertisingData.
                final NonceRequest request = NonceRequest.builder()
                        .descriptionURL(AdvertisingUtils.PARAM_VALUE_DESCRIPTION_URL)
                        .continuousPlayback(advertisingData.isAutoPlay)
                        .ppid(requestPpid)
                        .videoPlayerHeight(advertisingData.videoPlayerHeight)
                        .videoPlayerWidth(advertisingData.videoPlayerWidth)
                        .willAdAutoPlay(true)
                        .willAdPlayMuted(advertisingData.isMute)
                        .build();
                // The task listeners fire once the load completes; the disposal checks keep a
                // subscriber that has already gone away from receiving a value.
                nonceLoader.loadNonceManager(request).addOnSuccessListener(
                        new OnSuccessListener<NonceManager>() {
                            @Override
                            public void onSuccess(@Nullable NonceManager manager) {
                                final String value = manager.getNonce();
                                LogUtils.LOGD(TAG, "Generate PAL Nonce: onSuccess [nonce=" + value + "]");

                                // Emit the nonce.
                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess(value);
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception reason) {
                        LogUtils.LOGE(TAG, "Generate PAL Nonce: onFailure", reason);
                        // A failed load is logged and turned into the fallback value, so
                        // subscribers never see onError from the loader.
                        if (!emitter.isDisposed()) {
                            // Emit an empty nonce instead of an error.
                            emitter.onSuccess("");
                        }
                    }
                });
            }
        }).doOnError(new Consumer<Throwable>() {
            // Covers exceptions thrown inside subscribe itself, for example while building the
            // request, which Single.create routes to onError; they are logged and then replaced by
            // the same fallback value.
            @Override
            public void accept(@NonNull Throwable throwable) {
                LogUtils.LOGE(TAG, "Generate PAL Nonce: Error", throwable);
            }
        }).onErrorReturnItem("");
    }

    /**
     * Looks up purposeId in additionalValues and returns true only when the stored value is
     * exactly "0". A null map, a missing key or any other value gives false: with {"p1":"0"}, "p1"
     * yields true, while "1" for the same key yields false.
     */
    static boolean gdprConsentGiven(@NonNull AdvertisingData advertisingData, @NonNull final String purposeId){
        HashMap<String, String> additionalValues = advertisingData.additionalValues;
        if(additionalValues != null){
            String value = additionalValues.get(purposeId);
            return TextUtils.equals(value, "0");
        }
        return false;
    }

    /**
     * Checks the advertisement id and return true if valid
     *
     * @param adId - advertisement id to check
     * @return - true if valid
     */
    private static boolean isAdvertisementIdValid(@Nullable String adId) {
        // A null id and the exact sentinel string are rejected, and any other value is treated as
        // a usable id. When the id is rejected, callers send the same sentinel and flag tracking
        // as limited.
        return adId != null && !StringsKt.equals(adId, "00000000-0000-0000-0000-000000000000", false);
    }
}
