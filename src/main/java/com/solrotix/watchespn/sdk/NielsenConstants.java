/*
 * Holds the key names and fixed values used to build Nielsen SDK configuration and metadata JSON,
 * plus two shared ad metadata objects. The string fields are compile-time constants, so they can
 * be used above their own declarations: the map on the first field reads them before they appear.
 * The static block runs once when the class loads and fills adMetadata.
 */
package com.solrotix.watchespn.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class NielsenConstants {

    /**
     * Immutable one-entry map that marks metadata as a pre-roll ad.
     */
    static final Map<String,String> preRollAdMetadata = Collections.singletonMap(NielsenConstants.METADATA_KEY_TYPE, NielsenConstants.METADATA_VALUE_AD_PREROLL);
    /**
     * Shared mid-roll ad metadata, always holding type "midroll" and assetid "1" once the static
     * block has run.
     */
    static final JSONObject adMetadata;

    /**
     * Keys of the configuration JSON that NielsenInstanceManager passes to each SDK instance.
     */
    public static final String CONFIG_NOL_DEV_DEBUG = "nol_devDebug";
    public static final String CONFIG_SF_CODE = "sfcode";
    public static final String CONFIG_APP_ID = "appid";

    static final String METADATA_KEY_TYPE = "type";
    static final String METADATA_KEY_TITLE = "title";
    static final String METADATA_KEY_LENGTH = "length";
    static final String METADATA_KEY_VCID = "vcid";
    static final String METADATA_KEY_ASSET_ID = "assetid";
    static final String METADATA_KEY_CLIENT_ID = "clientid";
    static final String METADATA_KEY_AIR_DATE = "airdate";
    static final String METADATA_KEY_CROSS_ID_1 = "crossId1";
    static final String METADATA_KEY_CROSS_ID_2 = "crossId2";
    static final String METADATA_KEY_OCR_TAG = "ocrtag";
    static final String METADATA_KEY_AD_MODEL = "adModel";
    static final String METADATA_KEY_SEG_A = "segA";
    static final String METADATA_KEY_SEG_B = "segB";
    static final String METADATA_KEY_SEG_C = "segC";
    static final String METADATA_KEY_AD_LOAD_TYPE = "adloadtype";
    static final String METADATA_KEY_SUBBRAND = "subbrand";
    static final String METADATA_KEY_PROGRAM = "program";
    static final String METADATA_KEY_IS_FULL_EPISODE = "isfullepisode";

    static final String METADATA_VALUE_TYPE_CONTENT = "content";
    static final String METADATA_VALUE_VOD = "vod";

    /**
     * These three values are private because they are used only to build the two ad metadata
     * objects in this class.
     */
    private static final String METADATA_VALUE_AD_PREROLL = "preroll";
    private static final String METADATA_VALUE_AD_MIDROLL = "midroll";
    private static final String METADATA_VALUE_AD_ASSET_ID = "1";

    static final String DEPORTES_LOCALIZATION = "es-us";
    static final String CHANNEL_NAME_KEY = "channelName";

    static {
        // Two entries are stored, so an initial capacity of 2 is enough.
        Map<String,String> hashMap = new HashMap<>(2);
        hashMap.put(METADATA_KEY_TYPE, METADATA_VALUE_AD_MIDROLL);
        hashMap.put(METADATA_KEY_ASSET_ID, METADATA_VALUE_AD_ASSET_ID);
        adMetadata = new JSONObject(hashMap);
    }
}
