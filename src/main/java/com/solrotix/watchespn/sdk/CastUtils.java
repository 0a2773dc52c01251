/*
 * Builds Google Cast MediaInfo and MediaQueueItem objects for on-demand video, audio and airings,
 * each carrying a JSON custom-data payload for the receiver. Each builder fills a JSONObject with
 * content id, api type, swid, device type, app name and caption settings from buildCaptionData,
 * adds caller-supplied entries, and wraps it with the HLS content type and metadata from
 * buildMediaMetadata. For airings, gatherMediaInfo picks a path by token type: TokenType.BAM and
 * DSS post the result straight to the main thread, while JWT, DEVICE and ADOBEPASS first ask
 * authCallback for a user id. The caption lookup tables are static, filled on the first
 * buildCaptionData call and shared by all later calls.
 */
package com.solrotix.watchespn.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.SparseArray;
import android.view.accessibility.CaptioningManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.images.WebImage;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CastUtils {

    private static final String TAG = LogUtils.makeLogTag(CastUtils.class);

    public static final String KEY_AUTHENTICATION = "authentication";
    private static final String KEY_ACCOUNT_ID = "accountId";
    private static final String KEY_AUTH_NAME = "name";
    private static final String KEY_AUTH_IS_AUTH = "isAuthenticated";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_SWID = "swid";
    private static final String KEY_MEDIA_TYPE = "mediaType";
    private static final String KEY_CONTENT_ID = "contentId";
    private static final String KEY_APP_NAME = "appName";
    private static final String VALUE_APP_NAME = "espn";
    private static final String KEY_API_TYPE = "apiType";
    private static final String KEY_DEVICE_TYPE = "deviceType";
    private static final String VALUE_DEVICE_TYPE_PHONE = "Android";
    private static final String VALUE_DEVICE_TYPE_TABLET = "AndroidTablet";
    private static final String KEY_CAPTIONS = "captions";
    private static final String VALUE_API_TYPE_AUDIO = "audio";
    private static final String VALUE_API_TYPE_VIDEO = "video";
    private static final String VALUE_API_TYPE_WATCH = "watch";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_REGION = "region";
    private static final String VALUE_MEDIA_TYPE_AUDIO = "AUDIO";
    private static final String KEY_ADVERTISING_ID = "advertisingId";
    /**
     * Public key under which buildAuthData nests the app-level block with the BAM flag, the swid
     * and the fixed app name.
     */
    public static final String KEY_ESPN = "espn";

    private static final String KEY_AUTHORIZATION = "authorization";
    private static final String KEY_TOKEN_TYPE = "tokenType";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_RESOURCE = "resource";
    private static final String KEY_NETWORK_NAME = "networkName";
    private static final String KEY_NETWORK_ID = "networkId";
    private static final String KEY_ADOBEPASS = "adobePass";
    private static final String KEY_ISP = "isp";
    private static final String KEY_TRACKING_INFO = "trackingInfo";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_GEO_LOCATION = "geoLocation";

    /**
     * Every MediaInfo built here declares this content type, whether the content is audio or
     * video, live or buffered.
     */
    private static final String HLS_CONTENT_TYPE = "application/x-mpegURL";

    /**
     * Maps CaptionStyle edge-type ints 0 to 4 to receiver names. It stays null until
     * initClosedCaptionMapping runs, then it is filled once and reused for the life of the
     * process.
     */
    private static SparseArray<String> mCharEdgeMapping = null;
    /**
     * Keyed by the resolved text of string resources, so a typeface setting value only maps if it
     * equals one of those texts exactly.
     */
    private static Map<String, String> mFontStyleMapping = null;

    private static final String KEY_STYLE = "style";
    private static final String KEY_FONT_COLOR = "textColor";
    private static final String KEY_FONT_BACK_COLOR = "textBackgroundColor";
    private static final String KEY_WINDOW_COLOR = "windowColor";
    private static final String KEY_FONT_STYLE = "textFontStyle";
    private static final String KEY_FONT_EDGE = "textEdgeStyle";
    private static final String KEY_FONT_SIZE = "textSize";

    /**
     * The alpha slot is %s because alpha arrives already formatted by formatAlpha; for example red
     * 255, green 0, blue 0 and alpha "0.5" give "rgba(255,0,0,0.5)".
     */
    private static final String KEY_RGBA_STRING = "rgba(%d,%d,%d,%s)";
    /**
     * One decimal place, so 128/255 (about 0.502) prints as "0.5" and 1.0 prints as "1.0".
     */
    private static final String KEY_ALPHA_FORMAT = "0.0";
    /**
     * The doubled percent sign is a literal, so a font scale of 1.5 becomes 150 and then "150%".
     */
    private static final String KEY_FONT_SIZE_STRING = "%d%%";

    /**
     * These three keys go at the top level of the airing payload, and only when the matching
     * AdvertisingData field is non-null.
     */
    private static final String KEY_GDPR_TC_STRING = "gdpr_consent";
    private static final String KEY_GDPR_ADDITIONAL_CONSENT = "addtl_consent";
    private static final String KEY_GDPR_CONSENT_MODE_VALUE = "gdpr";
    private static final String KEY_ADVERTISING_INFO = "advertisingInfo";

    /**
     * Bound to the main looper, so results posted through it reach resultCallback on the main
     * thread, whatever thread authCallback answers on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds one queue item per CastContent, in list order; the array is sized to items.size(), so
     * an empty list gives an empty array. The payload matches getMediaInfoForVod. Each item
     * autoplays and preloads 5 seconds before the previous one ends.
     */
    public static MediaQueueItem[] getMediaQueueItemForVodArray(ArrayList<CastContent> items, String swid, boolean isTablet, Context context) {
        LogUtils.LOGD(TAG, "getMediaQueueItemForVodArray");

        // Create array of MediaQueueItems
        MediaQueueItem[] mediaQueueArray = new MediaQueueItem[items.size()];
        // Iterate over all the items in the list and create the MediaQueueItems
        int x = 0;
        // x is advanced only as each item is stored, which keeps array slots in the same order as
        // the list.
        for (CastContent castContent : items) {
            // Build custom data
            JSONObject customData = new JSONObject();
            try {
                customData.put(KEY_CONTENT_ID, castContent.id());
                customData.put(KEY_API_TYPE, VALUE_API_TYPE_VIDEO);
                customData.put(KEY_SWID, swid);
                customData.put(KEY_DEVICE_TYPE, isTablet ? VALUE_DEVICE_TYPE_TABLET :  VALUE_DEVICE_TYPE_PHONE);
                customData.put(KEY_APP_NAME, VALUE_APP_NAME);
                customData.put(KEY_CAPTIONS, buildCaptionData(context));
                // Content-specific entries are written after the built-in keys, so a map entry
                // such as contentId replaces the built-in value. A null map is skipped.
                if (castContent.customData() != null) {
                    for (Map.Entry<String, String> entry : castContent.customData().entrySet()) {
                        customData.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (JSONException e) {
                // A failed put stops the remaining puts for this item only; the item is still
                // built with the keys filled so far.
                LogUtils.LOGE(TAG, "Failed to create custom data JSON", e);
            }

            // Create MediaInfo Object
            MediaInfo vodMedia = new MediaInfo.Builder(castContent.url())
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(HLS_CONTENT_TYPE)
                    .setCustomData(customData)
                    .setMetadata(buildMediaMetadata(castContent.name(), castContent.smallImageUrl(), castContent.largeImageUrl()))
                    .build();

            // Build MediaQueueItem
            MediaQueueItem mediaQueueItem = new MediaQueueItem.Builder(vodMedia)
                    .setAutoplay(true)
                    .setPreloadTime(5) // Preload items 5 seconds before end of current item
                    .build();

            mediaQueueArray[x++] = mediaQueueItem;
        }

        return mediaQueueArray;
    }

    /**
     * Single-item version of the queue builder, with the same payload and a buffered stream but
     * without the autoplay and preload settings of a queue item.
     */
    public static MediaInfo getMediaInfoForVod(CastContent castContent, String swid, boolean isTablet, Context context) {
        LogUtils.LOGD(TAG, "getMediaInfoForVod");

        // Build custom data
        JSONObject customData = new JSONObject();
        try {
            customData.put(KEY_CONTENT_ID, castContent.id());
            customData.put(KEY_API_TYPE, VALUE_API_TYPE_VIDEO);
            customData.put(KEY_SWID, swid);
            customData.put(KEY_DEVICE_TYPE, isTablet ? VALUE_DEVICE_TYPE_TABLET : VALUE_DEVICE_TYPE_PHONE);
            customData.put(KEY_APP_NAME, VALUE_APP_NAME);
            customData.put(KEY_CAPTIONS, buildCaptionData(context));
            if (castContent.customData() != null) {
                for (Map.Entry<String, String> entry: castContent.customData().entrySet()) {
                    customData.put(entry.getKey(), entry.getValue());
                }
            }

        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "Failed to create custom data JSON", e);
        }

        // Build the MediaInfo Object
        return new MediaInfo.Builder(castContent.url())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(HLS_CONTENT_TYPE)
                .setCustomData(customData)
                .setMetadata(buildMediaMetadata(castContent.name(), castContent.smallImageUrl(), castContent.largeImageUrl()))
                .build();
    }

    /**
     * Differs from the VOD builder by the audio api type and the extra mediaType key. The stream
     * type depends on isAudioLive.
     */
    public static MediaInfo getMediaInfoForAudio(CastContent castContent, String swid, boolean isTablet, boolean isAudioLive, Context context) {
        LogUtils.LOGD(TAG, "getMediaInfoForAudio");

        // Build custom data
        JSONObject customData = new JSONObject();
        try {
            customData.put(KEY_CONTENT_ID, castContent.id());
            customData.put(KEY_API_TYPE, VALUE_API_TYPE_AUDIO);
            customData.put(KEY_SWID, swid);
            customData.put(KEY_MEDIA_TYPE, VALUE_MEDIA_TYPE_AUDIO);
            customData.put(KEY_DEVICE_TYPE, isTablet ? VALUE_DEVICE_TYPE_TABLET : VALUE_DEVICE_TYPE_PHONE);
            customData.put(KEY_APP_NAME, VALUE_APP_NAME);
            customData.put(KEY_CAPTIONS, CastUtils.buildCaptionData(context));
            if (castContent.customData() != null) {
                for (Map.Entry<String, String> entry: castContent.customData().entrySet()) {
                    customData.put(entry.getKey(), entry.getValue());
                }
            }

        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "Failed to create custom data JSON", e);
        }

        // The builder is held in a variable so the stream type can be set conditionally before the
        // rest of the chain.
        MediaInfo.Builder mediaInfo = new MediaInfo.Builder(castContent.url());

        // Set Stream Type
        if (isAudioLive) {
            mediaInfo.setStreamType(MediaInfo.STREAM_TYPE_LIVE);
        } else {
            mediaInfo.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);
        }

        // Build the MediaInfo Object
        return mediaInfo.setContentType(HLS_CONTENT_TYPE)
                .setCustomData(customData)
                .setMetadata(buildMediaMetadata(castContent.name(), castContent.smallImageUrl(), castContent.largeImageUrl()))
                .build();
    }

    /**
     * Builds an airing's MediaInfo with an authorization block (token, resource, location) and an
     * authentication block. Returns null, before any JSON work, when the airing has no source URL;
     * gatherMediaInfo passes that null result on to onSuccess.
     */
    public static MediaInfo getMediaInfoForAiring(Airing airing,
                                                  SessionAffiliateAnalyticsCallback dataManager,
                                                  String accountId,
                                                  boolean isTablet,
                                                  String token,
                                                  TokenType tokenType,
                                                  String resource,
                                                  Map<String, String> adobeTrackingInfo,
                                                  String swid,
                                                  boolean isLiveStream,
                                                  String language,
                                                  String region,
                                                  Context context,
                                                  AdvertisingUtils advertisingUtils,
                                                  String adobeUid,
                                                  AdvertisingData advertisingData) {

        LogUtils.LOGD(TAG, "Getting Media Info for Airing: " + airing.id);
        // Ensure we don't get a null source url
        String url = airing.sourceUrl();
        if (url == null) {
            LogUtils.LOGE(TAG, "Error Getting Source Url");
            return null;
        }

        // Build Custom Data
        JSONObject customData = new JSONObject();
        JSONObject auth = new JSONObject();

        // One try covers every put, so a JSONException part way through leaves out all later keys,
        // including language and region, while the MediaInfo is still built.
        try {
            // BAM tokens are sent as direct tokens
            if (tokenType.equals(TokenType.BAM)) {
                // BAM tokens are labelled with the literal DIRECT instead of tokenType.value, and
                // they are sent unencoded.
                auth.put(KEY_TOKEN_TYPE, "DIRECT");
                auth.put(KEY_TOKEN, token);
            // If token is JWT, push token up as is. Anything else, base64 encode before sending
            } else if (tokenType.equals(TokenType.JWT)){
                auth.put(KEY_TOKEN_TYPE, tokenType.value);
                auth.put(KEY_TOKEN, token);
            } else if (token != null) {
                auth.put(KEY_TOKEN_TYPE, tokenType.value);
                // Android's Base64.DEFAULT wraps output lines and adds a trailing newline.
                // getBytes() uses the platform default charset.
                auth.put(KEY_TOKEN, Base64.encodeToString(token.getBytes(), Base64.DEFAULT));
            }

            // Add Resource if non-null
            if (resource != null) {
                // The BAM path in gatherMediaInfo passes a non-null resource, so this key is
                // present on that path too.
                auth.put(KEY_RESOURCE, Base64.encodeToString(resource.getBytes(), Base64.DEFAULT));
            }

            // Add GeoLocation (Only if it's available and user directly allows permission)
            try {
                // Only the cached network-provider fix is read, and no new location is requested.
                // No fix means no geoLocation key. Missing permission throws SecurityException,
                // which is caught just below so the rest of the payload still builds.
                LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
                Location lastKnownLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastKnownLocation != null) {
                    JSONObject geoJson = new JSONObject();
                    geoJson.put(KEY_LATITUDE, lastKnownLocation.getLatitude());
                    geoJson.put(KEY_LONGITUDE, lastKnownLocation.getLongitude());
                    auth.put(KEY_GEO_LOCATION, geoJson);
                }
            } catch (SecurityException e) {
                LogUtils.LOGD(TAG, "Unable to access latitude and longitude: User denied permission");
            }


            // Auth is attached after it is filled, even when it holds no keys.
            customData.put(KEY_AUTHORIZATION, auth);
            customData.put(KEY_NETWORK_NAME, airing.networkName());
            customData.put(KEY_NETWORK_ID, airing.networkId());
            customData.put(KEY_CONTENT_ID, airing.id);
            customData.put(KEY_API_TYPE, VALUE_API_TYPE_WATCH);
            customData.put(KEY_SWID, swid);
            customData.put(KEY_CAPTIONS, buildCaptionData(context));

            if (advertisingData != null) {
                // advertisingUtils is consulted only when advertisingData is present, and so are
                // the consent keys that follow.
                JSONObject advertisingInfo =  advertisingUtils.buildCastAiringAdvertisingInfo(advertisingData, airing, adobeUid, dataManager);
                customData.put(KEY_ADVERTISING_INFO, advertisingInfo);

                String gdprConsentString = advertisingData.tcString;
                if(gdprConsentString != null) {
                    customData.put(KEY_GDPR_TC_STRING, gdprConsentString);
                }

                String additionalConsent = advertisingData.addtlConsent;
                if(additionalConsent != null) {
                    customData.put(KEY_GDPR_ADDITIONAL_CONSENT, additionalConsent);
                }

                String gdprConsentMode = advertisingData.consentMode;
                if (gdprConsentMode != null) {
                    customData.put(KEY_GDPR_CONSENT_MODE_VALUE, gdprConsentMode);
                }
            }
            // The two authType checks cannot both be true. A type that is neither ISP nor
            // AUTHENTICATED sends false for both. The BAM flag is true only for TokenType.BAM,
            // which gatherMediaInfo also forces for DSS.
            customData.put(KEY_AUTHENTICATION, buildAuthData(dataManager.affiliateName(),
                    dataManager.affiliateAbbreviation(),
                    dataManager.authType().equals(SessionAffiliateAnalyticsCallback.AuthenticationType.ISP),
                    dataManager.authType().equals(SessionAffiliateAnalyticsCallback.AuthenticationType.AUTHENTICATED),
                    accountId, swid, tokenType.equals(TokenType.BAM)));
            customData.put(KEY_DEVICE_TYPE, isTablet ? VALUE_DEVICE_TYPE_TABLET : VALUE_DEVICE_TYPE_PHONE);
            customData.put(KEY_APP_NAME, VALUE_APP_NAME);
            // Tracking entries are merged flat and also nested under trackingInfo. The flat merge
            // overwrites earlier same-named keys, but language and region are written afterwards,
            // so those two win over tracking entries.
            if (adobeTrackingInfo != null) {
                for (Map.Entry<String, String> entry:adobeTrackingInfo.entrySet()) {
                    customData.put(entry.getKey(), entry.getValue());
                }
                // Also add the tracking info as a nested object
                customData.put(KEY_TRACKING_INFO, new JSONObject(adobeTrackingInfo));
            }
            customData.put(KEY_LANGUAGE, language);
            customData.put(KEY_REGION, region);

        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "getMediaInfoForListing: JSONException", e);
        }

        // Liveness comes from isLiveStream. The airing's single image URL is passed as both the
        // small and the large image.
        return new MediaInfo.Builder(url)
                .setStreamType(isLiveStream ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(HLS_CONTENT_TYPE)
                .setCustomData(customData)
                .setMetadata(buildMediaMetadata(airing.name, airing.imageUrl(), airing.imageUrl()))
                .build();
    }

    /**
     * Adds the small image first and then the large one. Studio and subtitle are set blank so the
     * receiver gets those fields as well as the title.
     */
    private static MediaMetadata buildMediaMetadata(String name, String smallImageUrl, String largeImageUrl) {
        // Build Metadata for UI
        MediaMetadata metaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        metaData.putString(MediaMetadata.KEY_TITLE, name);
        metaData.addImage(new WebImage(Uri.parse(smallImageUrl)));
        metaData.addImage(new WebImage(Uri.parse(largeImageUrl)));
        metaData.putString(MediaMetadata.KEY_STUDIO, "");
        metaData.putString(MediaMetadata.KEY_SUBTITLE, "");
        return metaData;
    }

    /**
     * Separate payload for the load request: authentication, captions, deviceType, advertisingId
     * and appName, with no content id or token. A JSONException keeps the keys written so far.
     */
    private static JSONObject buildCustomDataForLoadMedia(SessionAffiliateAnalyticsCallback dataManager, String accountId, boolean isTablet, TokenType tokenType, String swid, String adobeId, Context context) {
        JSONObject customData = new JSONObject();
        try {
            customData.put(KEY_AUTHENTICATION, buildAuthData(dataManager.affiliateName(),
                    dataManager.affiliateAbbreviation(),
                    dataManager.authType().equals(SessionAffiliateAnalyticsCallback.AuthenticationType.ISP),
                    dataManager.authType().equals(SessionAffiliateAnalyticsCallback.AuthenticationType.AUTHENTICATED),
                    accountId, swid, tokenType.equals(TokenType.BAM)));
            customData.put(KEY_CAPTIONS, CastUtils.buildCaptionData(context));
            customData.put(KEY_DEVICE_TYPE, isTablet ? VALUE_DEVICE_TYPE_TABLET :  VALUE_DEVICE_TYPE_PHONE);
            customData.put(KEY_ADVERTISING_ID, adobeId);
            customData.put(KEY_APP_NAME, VALUE_APP_NAME);
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "Error generating Custom Data for loadMedia", e);
        }
        return customData;
    }

    /**
     * Produces three nested objects under KEY_ISP, KEY_ADOBEPASS and KEY_ESPN. Callers pass
     * affiliateName as ispProvider and affiliateAbbreviation as tvProviderName. The account id
     * appears only in the KEY_ADOBEPASS object.
     */
    private static JSONObject buildAuthData(String ispProvider, String tvProviderName, boolean isProviderAuth, boolean isTvProviderAuth, String accountId, String swid, boolean isBamAuth) {
        LogUtils.LOGD(TAG, "buildAuthData");
        JSONObject jsonObject = new JSONObject();
        JSONObject ispJson = new JSONObject();
        JSONObject adobeJson = new JSONObject();
        JSONObject espnJson = new JSONObject();

        try {
            espnJson.put(CastUtils.KEY_AUTH_IS_AUTH, isBamAuth);
            espnJson.put(CastUtils.KEY_SWID, swid);
            espnJson.put(CastUtils.KEY_AUTH_NAME, VALUE_APP_NAME);
            ispJson.put(CastUtils.KEY_AUTH_NAME, ispProvider);
            ispJson.put(CastUtils.KEY_AUTH_IS_AUTH, isProviderAuth);
            adobeJson.put(CastUtils.KEY_AUTH_NAME, tvProviderName);
            adobeJson.put(CastUtils.KEY_AUTH_IS_AUTH, isTvProviderAuth);
            adobeJson.put(CastUtils.KEY_ACCOUNT_ID, accountId);

            jsonObject.put(CastUtils.KEY_ISP, ispJson);
            jsonObject.put(CastUtils.KEY_ADOBEPASS, adobeJson);
            jsonObject.put(CastUtils.KEY_ESPN, espnJson);
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "buildAuthData: JSONException", e);
        }

        return jsonObject;
    }

    /**
     * Always sends the enabled flag, and adds a style object only when captions are enabled. The
     * mappings are initialised first because the style lookups read them.
     */
    public static JSONObject buildCaptionData(Context context) {

        // Init the caption style mappings
        initClosedCaptionMapping(context);

        // Build Caption Data
        JSONObject captions = new JSONObject();
        try {
            // Get System Caption Manager and details about Caption Style Settings
            CaptioningManager captionManager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
            // The user style is read before the enabled check but used only inside it.
            CaptioningManager.CaptionStyle captionStyle = captionManager.getUserStyle();

            boolean captionsEnabled = captionManager.isEnabled();
            captions.put(KEY_ENABLED, captionsEnabled);

            // We need to build caption style
            if (captionsEnabled) {
                JSONObject style = new JSONObject();

                // Color String Settings
                style.put(KEY_FONT_COLOR, getRGBAStringFromIntColor(captionStyle.foregroundColor));
                // Colors are converted from Android ARGB ints into CSS-like rgba strings by
                // getRGBAStringFromIntColor.
                style.put(KEY_FONT_BACK_COLOR, getRGBAStringFromIntColor(captionStyle.backgroundColor));
                style.put(KEY_WINDOW_COLOR, getRGBAStringFromIntColor(captionStyle.windowColor));

                // Font Style Settings - read through reflection and mapped manually
                try {
                    // Look up the setting name through reflection
                    Class<Settings.Secure> clazz = Settings.Secure.class;
                    // The setting key name is read through reflection from a public
                    // Settings.Secure field. If that fails, only textFontStyle is left out; the
                    // colors, edge and size are still sent.
                    Field captionsTypefaceField = clazz.getField("ACCESSIBILITY_CAPTIONING_TYPEFACE");
                    String captionsTypefaceKey = (String)captionsTypefaceField.get(null);
                    String value = Settings.Secure.getString(context.getContentResolver(), captionsTypefaceKey);
                    // A value that is not in the mapping gives null, and Android's JSONObject.put
                    // with a null value removes the key, so textFontStyle is absent in that case.
                    if (value != null) {
                        // Setup Font Style Mapping
                        style.put(KEY_FONT_STYLE, mFontStyleMapping.get(value));
                    } else {
                        style.put(KEY_FONT_STYLE, "DEFAULT"); // Default font style when no typeface is set
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    LogUtils.LOGE(TAG, "Error getting captions typeface", e);
                }

                // Determine font edge
                style.put(KEY_FONT_EDGE, mCharEdgeMapping.get(captionStyle.edgeType));

                // Determine font size
                String fontSizeString = String.format(Locale.US, KEY_FONT_SIZE_STRING,
                        (int)(captionManager.getFontScale() * 100));
                // The scale is multiplied by 100 and truncated, so 1.0 gives "100%" and 1.333
                // gives "133%".
                style.put(KEY_FONT_SIZE, fontSizeString);

                // Add Style to Captions Object
                captions.put(KEY_STYLE, style);
            }
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "Error Setting Captions", e);
        }

        return captions;
    }

    /**
     * Delivers the airing MediaInfo and the load payload to resultCallback.onSuccess on the main
     * thread. DSS and BAM use an empty account id, forced TokenType.BAM, the token parameter and
     * an empty resource. JWT, DEVICE and ADOBEPASS wait for a user id and use espnTokenString,
     * espnTokenType and airing.adobeRSS. Any other type returns without calling resultCallback.
     */
    @SuppressLint("CheckResult")
    static void gatherMediaInfo(Airing airing,
                                SessionAffiliateAnalyticsCallback analyticsCallback,
                                SessionAuthCallback authCallback,
                                MediaInfoCallback resultCallback,
                                Map<String, String> adobeTrackingInfo,
                                String swid,
                                boolean isTablet,
                                boolean isAudioLive,
                                String token,
                                String language,
                                String region,
                                Context context,
                                AdvertisingUtils advertisingUtils,
                                AdvertisingData advertisingData,
                                String adobeId,
                                String espnTokenString,
                                TokenType espnTokenType) {

        switch (espnTokenType) {
            case DSS:
            case BAM:
                // Both builders run inside the posted lambda, so the location and caption lookups
                // happen on the main thread.
                mainHandler.post(() -> resultCallback.onSuccess(CastUtils.getMediaInfoForAiring(airing,
                        analyticsCallback,
                        "",
                        isTablet,
                        token,
                        TokenType.BAM,
                        "",
                        adobeTrackingInfo,
                        swid,
                        isAudioLive,
                        language,
                        region,
                        context,
                        advertisingUtils,
                        adobeId,
                        advertisingData),
                        CastUtils.buildCustomDataForLoadMedia(analyticsCallback,
                                "",
                                isTablet,
                                TokenType.BAM,
                                swid,
                                adobeId,
                                context)));
                break;
            case JWT:
            case DEVICE:
            case ADOBEPASS:
                // The posted result is built only after the user id arrives, and that id fills
                // both payloads.
                authCallback.userId(new AuthUserIdCallback() {
                    @Override
                    public void onUserId(String accountId) {
                        //run on main thread
                        mainHandler.post(() -> resultCallback.onSuccess(CastUtils.getMediaInfoForAiring(airing,
                                analyticsCallback,
                                accountId,
                                isTablet,
                                espnTokenString,
                                espnTokenType,
                                airing.adobeRSS,
                                adobeTrackingInfo,
                                swid,
                                isAudioLive,
                                language,
                                region,
                                context,
                                advertisingUtils,
                                adobeId,
                                advertisingData),
                                CastUtils.buildCustomDataForLoadMedia(analyticsCallback,
                                        accountId,
                                        isTablet,
                                        espnTokenType,
                                        swid,
                                        adobeId,
                                        context)));
                    }

                    @Override
                    public void onError() {
                        // Failure is reported directly, not through mainHandler, so it runs on
                        // whichever thread authCallback calls onError.
                        resultCallback.onFailure("User ID Error");
                    }
                });
                break;
            default:
                // No callback is called for other token types, so the caller gets neither success
                // nor failure.
                break;
        }
    }

    /**
     * Example: 0x80FF0000 splits into red 255, green 0, blue 0 and alpha 128, giving 128/255 ≈
     * 0.502 and then "rgba(255,0,0,0.5)".
     */
    private static String getRGBAStringFromIntColor(int androidColor) {

        // Get Color Pieces
        int red = Color.red(androidColor);
        int green = Color.green(androidColor);
        int blue = Color.blue(androidColor);
        // The float cast comes before the division; integer division would turn every alpha below
        // 255 into 0.
        float alpha = (float)Color.alpha(androidColor)/255;

        // Convert Alpha from 0-255 to 0-1.0
        String newAlpha = formatAlpha(alpha);

        return String.format(Locale.US, KEY_RGBA_STRING, red, green, blue, newAlpha);
    }

    private static String formatAlpha(double alpha) {
        // US symbols keep the decimal separator a dot whatever the device locale. A new formatter
        // is made on each call, using the default half-even rounding.
        DecimalFormat alphaFormat = new DecimalFormat(KEY_ALPHA_FORMAT, DecimalFormatSymbols.getInstance(Locale.US));
        return alphaFormat.format(alpha);
    }

    /**
     * Fills each map only while it is null, so each is built once per process. The font keys are
     * resolved with the context and language in effect at the first call.
     */
    private static void initClosedCaptionMapping(Context context) {

        // Font Style Mapping Between Java and Android
        if (mFontStyleMapping == null){
            // Two resources, condensed and plain sans serif, both map to
            // PROPORTIONAL_WITHOUT_SERIF, so the receiver cannot tell them apart.
            mFontStyleMapping = new HashMap<>();
            mFontStyleMapping.put(context.getString(R.string.cc_default_title_mixed), "DEFAULT");
            mFontStyleMapping.put(context.getString(R.string.cc_font_serif_monospace), "MONOSPACED_WITH_SERIF");
            mFontStyleMapping.put(context.getString(R.string.cc_font_serif), "PROPORTIONAL_WITH_SERIF");
            mFontStyleMapping.put(context.getString(R.string.cc_font_sans_serif_monospace), "MONOSPACED_WITHOUT_SERIF");
            mFontStyleMapping.put(context.getString(R.string.cc_font_sans_serif_condensed), "PROPORTIONAL_WITHOUT_SERIF");
            mFontStyleMapping.put(context.getString(R.string.cc_font_sans_serif), "PROPORTIONAL_WITHOUT_SERIF");
            mFontStyleMapping.put(context.getString(R.string.cc_font_casual), "CASUAL");
            mFontStyleMapping.put(context.getString(R.string.cc_font_cursive), "CURSIVE");
            mFontStyleMapping.put(context.getString(R.string.cc_font_small_caps), "SMALL_CAPITAL");
        }

        // Char Edge Mapping between Java and Android
        if (mCharEdgeMapping == null) {
            // Only edge types 0 to 4 are mapped. SparseArray.get returns null for any other type,
            // which drops textEdgeStyle from the style object.
            mCharEdgeMapping = new SparseArray<>(6);
            mCharEdgeMapping.put(0, "NONE");
            mCharEdgeMapping.put(1, "UNIFORM");
            mCharEdgeMapping.put(2, "DROP_SHADOW");
            mCharEdgeMapping.put(3, "RAISED");
            mCharEdgeMapping.put(4, "DEPRESSED");
        }
    }

}
