/*
 * Requests live airings and on-demand videos from a GraphQL endpoint over Retrofit and hands the
 * results to the caller's callbacks. Each fetch method builds a JSON variables string with
 * VariableBuilder from stored preferences (region, package, language) and the constructor's device
 * type. It also builds an optional features string with FeaturesBuilder, then sends one of three
 * fixed query documents as query parameters of a GET. Single requests are enqueued with one of the
 * nested Callback classes, which unwrap the response, check GraphQL errors and the playable flag,
 * and report success or failure; batch requests are combined as RxJava Singles with Single.zip.
 * List results pass through finalizeAirings, which drops non-playable airings and orders the rest
 * by network and language.
 */
package com.solrotix.watchespn.sdk;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.squareup.moshi.Moshi;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Fetches the various WatchESPN content from an API implementation.
 */
class ContentFetcher extends BaseFetcher {

    /**
     * Retrofit description of the one GraphQL endpoint; the relative path "api" is resolved
     * against the base URL given to the constructor. Both methods send the same four query
     * parameters and differ only in return type: a callback-driven Call for one-off fetches, or a
     * Single so several requests can be combined with Single.zip.
     */
    private interface WatchService {

        /**
         * Returns a Call that runs only when enqueued; the Moshi converter decodes the JSON body
         * into GraphQLResponse. A null argument leaves that parameter out of the URL, which is how
         * an absent features string is omitted.
         */
        @GET("api")
        Call<GraphQLResponse> query(@Query(QUERY_PARAM_API_KEY) String apiKey,
                                    @Query(QUERY_PARAM_QUERY) String query,
                                    @Query(QUERY_PARAM_QUERY_VARIABLES) String variables,
                                    @Query(QUERY_PARAM_FEATURES) String features);

        /**
         * Same request as a Single. Because the call adapter was created with the io scheduler,
         * each Single performs its request on an io thread when subscribed, and a non-2xx status
         * arrives as an error signal rather than as a value.
         */
        @GET("api")
        Single<GraphQLResponse> reactiveQuery(@Query(QUERY_PARAM_API_KEY) String apiKey,
                                              @Query(QUERY_PARAM_QUERY) String query,
                                              @Query(QUERY_PARAM_QUERY_VARIABLES) String variables,
                                              @Query(QUERY_PARAM_FEATURES) String features);

    }

    private static final String TAG = LogUtils.makeLogTag(ContentFetcher.class);
    /**
     * Names of the URL query parameters carrying the query document, its variables as JSON text,
     * the key and the optional feature tokens.
     */
    private static final String QUERY_PARAM_QUERY_VARIABLES = "variables";
    private static final String QUERY_PARAM_API_KEY = "apiKey";
    private static final String QUERY_PARAM_QUERY = "query";
    private static final String QUERY_PARAM_FEATURES = "features";
    /**
     * Selection set for an on-demand video, spliced into GRAPHQL_QUERY_VOD. The source field is
     * selected twice under the aliases prerollSource and normalSource, because GraphQL needs
     * aliases to select one field with different arguments in the same object; the response
     * carries them as two separate keys.
     */
    private static final String VOD_FIELDS = "id\n" +
            "name\n" +
            "description\n" +
            "language\n" +
            "origination\n" +
            "coverageType\n" +
            "originalPublishDate\n" +
            "lastModifiedDate\n" +
            "embargoDate\n" +
            "expirationDate\n" +
            "score\n" +
            "duration\n" +
            "authTypes\n" +
            "requiresLinearPlayback\n" +
            "prerollSource:source(variant: PREROLL) {\n" +
            "  url\n" +
            "  authorizationType\n" +
            "}\n" +
            "normalSource:source(variant: DEFAULT) {\n" +
            "  url\n" +
            "  authorizationType\n" +
            "  authorizationUrl\n" +
            "}\n" +
            "image{\n" +
            "  url\n" +
            "}\n" +
            "links {\n" +
            "  web\n" +
            "}\n" +
            "sport {\n" +
            "  id\n" +
            "  name\n" +
            "  abbreviation\n" +
            "  code\n" +
            "}\n" +
            "league {\n" +
            "  id\n" +
            "  name\n" +
            "  abbreviation\n" +
            "  code\n" +
            "}\n" +
            "tracking {\n" +
            "  name\n" +
            "  sportName\n" +
            "  leagueName\n" +
            "}\n" +
            "ad{\n" +
            "  sport\n" +
            "  bundle\n" +
            "}\n" +
            "cerebroId\n";
    /**
     * Selection set shared by both airing queries. It references $packageId in adobeRSS, so any
     * query embedding it must declare a $packageId variable, as both airing queries do. The value
     * itself is optional and is only sent when the package_id preference is non-empty.
     */
    private static final String AIRING_FIELDS = "id\n" +
            "airingId\n" +
            "simulcastAiringId\n" +
            "name\n" +
            "shortName\n" +
            "feedName\n" +
            "feedType\n" +
            "language\n" +
            "image {\n" +
            "  url\n" +
            "}\n" +
            "pickerImage: image(type: PICKER) {\n" +
            "  url\n}" +
            "description\n" +
            "type\n" +
            "startDateTime\n" +
            "endDateTime\n" +
            "originalAiringStartDateTime\n" +
            "source (authorization: SHIELD) {\n" +
            "  url\n" +
            "  authorizationType\n" +
            "  hasPassThroughAds\n" +
            "  hasNielsenWatermarks\n" +
            "  hasEspnId3Heartbeats\n" +
            "  commercialReplacement\n" +
            "}\n" +
            "network {\n" +
            "  id\n" +
            "  name\n" +
            "  type\n" +
            "}\n" +
            "sport {\n" +
            "  id\n" +
            "  uid\n" +
            "  name\n" +
            "  abbreviation\n" +
            "  code\n" +
            "}\n" +
            "league {\n" +
            "  id\n" +
            "  uid\n" +
            "  name\n" +
            "  abbreviation\n" +
            "  code\n" +
            "}\n" +
            "links {\n" +
            "  web\n" +
            "  mobileShare\n" +
            "}\n" +
            "program {\n" +
            "  id\n" +
            "  code\n" +
            "  categoryCode\n" +
            "  isStudio\n" +
            "}\n" +
            "tracking {\n" +
            "  trackingId\n" +
            "  nielsenCrossId1\n" +
            "  nielsenCrossId2\n" +
            "  comscoreC6\n" +
            "}\n" +
            "franchise {\n" +
            "  id \n" +
            "  name \n" +
            "}\n" +
            "authTypes\n" +
            "adobeRSS(packageId: $packageId)\n" +
            "duration\n" +
            "eventId\n" +
            "gameId\n" +
            "seekInSeconds\n" +
            "requiresLinearPlayback\n" +
            "tier\n" +
            "includeSponsor\n" +
            "firstPresented\n" +
            "purchaseImage {\n" +
            "  url \n" +
            "}\n" +
            "brands {\n" +
            "  id \n" +
            "  name \n" +
            "  type \n" +
            "}\n" +
            "packages {\n" +
            "  name\n" +
            "}\n" +
            "isPPV\n" +
            "isPurchasable";
    /**
     * Query for one on-demand video by id. Only $countryCode, $deviceType and $id are non-null;
     * $tz is optional here, though buildVariables always supplies it. No $packageId is declared,
     * matching VOD_FIELDS, which does not reference it, and fetchVodById, which never sets one.
     */
    private static final String GRAPHQL_QUERY_VOD = "query(\n" +
            "  $countryCode: String!,\n" +
            "  $deviceType: DeviceType!,\n" +
            "  $tz: String,\n" +
            "  $id: ID!\n" +
            ") {\n" +
            "  VOD(\n" +
            "    countryCode: $countryCode,\n" +
            "    deviceType: $deviceType,\n" +
            "    tz: $tz,\n" +
            "    id: $id\n" +
            "  ) {     " +
            VOD_FIELDS +
            "  }\n" +
            "}";
    /**
     * Query for a list of airings filtered by any mix of event id, airing type and networks;
     * optional variables left out of the JSON leave those filters unset. $tz is non-null here, so
     * the request relies on buildVariables always supplying a time zone. $packageId exists only
     * for adobeRSS inside AIRING_FIELDS.
     */
    private static final String GRAPHQL_QUERY_AIRINGS = "query(\n" +
            "  $countryCode: String!,\n" +
            "  $deviceType: DeviceType!,\n" +
            "  $tz: String!,\n" +
            "  $eventId: String,\n" +
            "  $type: AiringType,\n" +
            "  $networks: [String],\n" +
            "  $packageId: String\n" +
            ") {\n" +
            "  airings(\n" +
            "    countryCode: $countryCode,\n" +
            "    deviceType: $deviceType,\n" +
            "    tz: $tz,\n" +
            "    eventId: $eventId,\n" +
            "    type: $type,\n" +
            "    networks: $networks\n" +
            "  ) {     " +
            AIRING_FIELDS +
            "  }\n" +
            "}\n";
    /**
     * Query for one airing by id. Its result arrives under data.airing, a single object, rather
     * than the data.airings list the airings query returns, which is why the response handlers
     * check both fields.
     */
    private static final String GRAPHQL_QUERY_AIRING_BY_ID = "query(\n" +
            "  $countryCode: String!,\n" +
            "  $deviceType: DeviceType!,\n" +
            "  $tz: String,\n" +
            "  $id: ID!,\n" +
            "  $packageId: String\n" +
            ") {\n" +
            "  airing(\n" +
            "    countryCode: $countryCode,\n" +
            "    deviceType: $deviceType,\n" +
            "    tz: $tz,\n" +
            "    id: $id\n" +
            "  ) {     " +
            AIRING_FIELDS +
            "  }\n" +
            "}";
    /**
     * Keys of the variables JSON object; each must match a $-variable name in the query documents
     * above, or the server will not bind the value.
     */
    private static final String VARIABLE_PARAM_COUNTRY_CODE = "countryCode";
    private static final String VARIABLE_PARAM_DEVICE_TYPE = "deviceType";
    private static final String VARIABLE_PARAM_TIME_ZONE = "tz";
    private static final String VARIABLE_PARAM_EVENT_ID = "eventId";
    private static final String VARIABLE_PARAM_TYPE = "type";
    private static final String VARIABLE_PARAM_NETWORKS = "networks";
    private static final String VARIABLE_PARAM_ID = "id";
    private static final String VARIABLE_PARAM_PACKAGE_ID = "packageId";
    /**
     * The only feature token FeaturesBuilder can emit.
     */
    private static final String FEATURES_PARAM_FLAGSHIP = "flagship";

    /**
     * Source of the edition_region, package_id and user_language preferences. They are read again
     * on every fetch, so a changed preference applies to the next request without rebuilding this
     * object.
     */
    private final ConfigurationUtils configurationUtils;
    /**
     * Built once in the constructor and shared by every fetch.
     */
    private final WatchService mWatchService;
    /**
     * Sent unchanged as the apiKey parameter of every request.
     */
    private final String apiKey;
    /**
     * Passed as the deviceType variable; when null or empty, buildVariables falls back to
     * "SETTOP".
     */
    private final String deviceType;
    /**
     * Network ids in preferred display order, read only by finalizeAirings. It is never null,
     * because the constructor replaces null with an empty list, and it is wrapped read-only so
     * nothing here can change it.
     */
    private final List<String> networkSortOrder;
    /**
     * When true, every request carries features=flagship; when false, the parameter is left out.
     */
    private final boolean flagshipEnabled;

    /**
     * Builds the Retrofit service. The OkHttpClient and Moshi are handed to the base class and
     * reused by the service, so both share the same HTTP settings and JSON adapters. Retrofit
     * requires baseUrl to end with a slash, and "api" is appended to it.
     */
    ContentFetcher(ConfigurationUtils configurationUtils, OkHttpClient client, Moshi moshi,
                   String baseUrl, String apiKey, String deviceType, List<String> networkSortOrder, boolean flagshipEnabled) {
        super(client, moshi);
        this.configurationUtils = configurationUtils;
        this.apiKey = apiKey;
        this.deviceType = deviceType;
        // A null order is treated as empty. With an empty list, every indexOf returns -1, so the
        // network comparator ranks all airings equal and only the language ordering has any
        // effect.
        this.networkSortOrder =
                networkSortOrder != null ? Collections.unmodifiableList(networkSortOrder)
                        : Collections.<String>emptyList();
        this.flagshipEnabled = flagshipEnabled;

        // The call adapter uses Schedulers.io(), so Singles from reactiveQuery subscribe on io
        // threads and the requests of a zip run concurrently. No callback executor is set, so
        // Retrofit delivers enqueue callbacks on its Android default, the main thread.
        mWatchService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(
                        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
                )
                .build()
                .create(WatchService.class);
    }

    /**
     * Fetches airings for one identifier, choosing the query by the first non-empty field in the
     * order id, channel, gameId; later fields are ignored once one matches. An id sends the
     * single-airing query, a channel asks for LIVE airings on that network, and a gameId asks for
     * every airing of the event. All three go to MultipleAiringsCallback. The identifier must be
     * non-null, and if all three fields are empty the callback fails on the calling thread before
     * any request is made.
     */
    void fetchAiringsFromIdentifier(AiringIdentifier identifier,
                                    AiringsCallback callback,
                                    boolean allowsNonPlayable) {
        LogUtils.LOGD(TAG, "Fetching Airings From Identifier");
        // TextUtils.isEmpty treats null and "" alike, so an empty id falls through to the channel
        // check.
        if (!TextUtils.isEmpty(identifier.id)) {
            LogUtils.LOGD(TAG, "Fetching Airings By ID: " + identifier.id);
            // Example: with edition_region "GB", package_id empty and id "123", the JSON holds
            // countryCode GB, the device type, tz UTC and id 123, and has no packageId key.
            String variables = new VariableBuilder()
                    .region(configurationUtils.retrievePreference("edition_region"))
                    .deviceType(deviceType)
                    .id(identifier.id)
                    .packageId(configurationUtils.retrievePreference("package_id"))
                    .buildVariables();
            String features = new FeaturesBuilder()
                    .flagship(flagshipEnabled)
                    .build();
            // Returns at once; MultipleAiringsCallback reports later. user_language is read now,
            // when the request is made, not when the response arrives.
            mWatchService
                    .query(apiKey, GRAPHQL_QUERY_AIRING_BY_ID, variables, features)
                    .enqueue(new ContentFetcher.MultipleAiringsCallback(callback,
                            networkSortOrder,
                            configurationUtils.retrievePreference("user_language"),
                            allowsNonPlayable));
        } else if (!TextUtils.isEmpty(identifier.channel)) {
            LogUtils.LOGD(TAG, "Fetching Airings By Network: " + identifier.channel);
            // Type LIVE narrows the network's airings to live ones; the channel goes out as the
            // single networks value.
            String variables = new VariableBuilder()
                    .region(configurationUtils.retrievePreference("edition_region"))
                    .deviceType(deviceType)
                    .networks(identifier.channel)
                    .type("LIVE")
                    .packageId(configurationUtils.retrievePreference("package_id"))
                    .buildVariables();
            String features = new FeaturesBuilder()
                    .flagship(flagshipEnabled)
                    .build();
            mWatchService
                    .query(apiKey, GRAPHQL_QUERY_AIRINGS, variables, features)
                    .enqueue(new ContentFetcher.MultipleAiringsCallback(callback,
                            networkSortOrder,
                            configurationUtils.retrievePreference("user_language"),
                            allowsNonPlayable));
        } else if (!TextUtils.isEmpty(identifier.gameId)) {
            LogUtils.LOGD(TAG, "Fetching Airings By Event ID: " + identifier.gameId);
            // No type filter here, so airings of any type for the event come back.
            String variables = new VariableBuilder()
                    .region(configurationUtils.retrievePreference("edition_region"))
                    .deviceType(deviceType)
                    .eventId(identifier.gameId)
                    .packageId(configurationUtils.retrievePreference("package_id"))
                    .buildVariables();
            String features = new FeaturesBuilder()
                    .flagship(flagshipEnabled)
                    .build();
            mWatchService
                    .query(apiKey, GRAPHQL_QUERY_AIRINGS, variables, features)
                    .enqueue(new ContentFetcher.MultipleAiringsCallback(callback,
                            networkSortOrder,
                            configurationUtils.retrievePreference("user_language"),
                            allowsNonPlayable));
        } else {
            LogUtils.LOGE(TAG, "Do Not Know How to Fetch Airings");
            callback.onFailure("Do not know how to fetch airings");
        }
    }

    /**
     * Batch form: builds one Single per identifier, with the same field precedence as
     * fetchAiringsFromIdentifier, and runs them together. It merges every airing into one list and
     * finalizes it once, so network and language ordering apply across the whole batch. The
     * subscription result is not kept (hence the lint suppression), so the batch cannot be
     * cancelled from here. Unlike the single fetch, an empty final list is reported as a failure.
     */
    @SuppressLint("CheckResult")
    void fetchAiringsFromIdentifiers(List<AiringIdentifier> airingIdentifiers,
                                     final AiringsCallback airingsCallback,
                                     final boolean allowsNonPlayable) {
        LogUtils.LOGD(TAG, "Fetching Airings From Identifiers");
        // Sized for one query per identifier. Identifiers with no usable field add nothing, so the
        // list can end up shorter or empty.
        List<Single<GraphQLResponse>> reactiveQueries =
                new ArrayList<>(airingIdentifiers.size());
        for (AiringIdentifier airing : airingIdentifiers) {
            if (!TextUtils.isEmpty(airing.id)) {
                LogUtils.LOGD(TAG, "Adding Observable Airings By ID: " + airing.id);
                String variables = new VariableBuilder()
                        .region(configurationUtils.retrievePreference("edition_region"))
                        .deviceType(deviceType)
                        .id(airing.id)
                        .packageId(configurationUtils.retrievePreference("package_id"))
                        .buildVariables();
                String features = new FeaturesBuilder()
                        .flagship(flagshipEnabled)
                        .build();
                // Creating the Single sends nothing yet; the request starts when Single.zip
                // subscribes.
                reactiveQueries.add(mWatchService
                        .reactiveQuery(apiKey,
                                GRAPHQL_QUERY_AIRING_BY_ID,
                                variables,
                                features));
            } else if (!TextUtils.isEmpty(airing.channel)) {
                LogUtils.LOGD(TAG, "Adding Observable Airings By Network: " + airing.channel);
                String variables = new VariableBuilder()
                        .region(configurationUtils.retrievePreference("edition_region"))
                        .deviceType(deviceType)
                        .networks(airing.channel)
                        .type("LIVE")
                        .packageId(configurationUtils.retrievePreference("package_id"))
                        .buildVariables();
                String features = new FeaturesBuilder()
                        .flagship(flagshipEnabled)
                        .build();
                reactiveQueries.add(mWatchService
                        .reactiveQuery(apiKey,
                                GRAPHQL_QUERY_AIRINGS,
                                variables,
                                features));
            } else if (!TextUtils.isEmpty(airing.gameId)) {
                LogUtils.LOGD(TAG, "Adding Observable Airings By Event ID: " + airing.gameId);
                String variables = new VariableBuilder()
                        .region(configurationUtils.retrievePreference("edition_region"))
                        .deviceType(deviceType)
                        .eventId(airing.gameId)
                        .packageId(configurationUtils.retrievePreference("package_id"))
                        .buildVariables();
                String features = new FeaturesBuilder()
                        .flagship(flagshipEnabled)
                        .build();
                reactiveQueries.add(mWatchService
                        .reactiveQuery(apiKey,
                                GRAPHQL_QUERY_AIRINGS,
                                variables,
                                features));
            } else {
                // Skipped rather than failing the batch; the remaining identifiers are still
                // fetched.
                LogUtils.LOGW(TAG, "Do Not Know How to Fetch Airings For Airing");
            }
        }
        // With no queries there is nothing to zip, so failure is reported here directly with its
        // own message.
        if (reactiveQueries.isEmpty()) {
            LogUtils.LOGE(TAG, "GraphQL Observable List is Empty");
            airingsCallback.onFailure("GraphQL observable list is empty");
        } else {
            // Zip waits for every Single to succeed, then calls this function once with their
            // values in the order of reactiveQueries. If any request errors, the zip errors and
            // the other results are discarded, so one bad identifier fails the whole batch. The
            // function runs on the io thread of the last request to finish, and that is where
            // finalizeAirings blocks.
            Single.zip(reactiveQueries, new Function<Object[], List<Airing>>() {
                @Override
                public List<Airing> apply(@NonNull Object[] responses) {
                    LogUtils.LOGD(TAG, "Received GraphQL Responses");
                    List<Airing> airings = new ArrayList<>();
                    // Zip over an Iterable hands back untyped values, so the instanceof check
                    // guards the cast; anything else is logged and skipped.
                    for (Object response : responses) {
                        if (response instanceof GraphQLResponse) {
                            LogUtils.LOGD(TAG, "Object is a GraphQLResponse Instance");
                            GraphQLResponse graphQLResponse = (GraphQLResponse)response;
                            // A response that carries GraphQL errors fails the whole batch, even
                            // if it also has data.
                            if (graphQLResponse.errors == null || graphQLResponse.errors.isEmpty()) {
                                LogUtils.LOGD(TAG, "Valid GraphQL Response");
                                if (graphQLResponse.data != null) {
                                    LogUtils.LOGD(TAG, "Data Found on GraphQL Response");
                                    // A by-id response carries one airing and a channel or event
                                    // response carries a list; both go into the same list, so an
                                    // airing reached through two identifiers appears twice.
                                    if (graphQLResponse.data.airing != null) {
                                        LogUtils.LOGD(TAG, "Airing Found on Data");
                                        airings.add(graphQLResponse.data.airing);
                                    } else if (graphQLResponse.data.airings != null) {
                                        LogUtils.LOGD(TAG, "Airings Found on Data");
                                        airings.addAll(graphQLResponse.data.airings);
                                    } else {
                                        LogUtils.LOGW(TAG, "No Airing/Airings Found on Data");
                                    }
                                } else {
                                    LogUtils.LOGW(TAG, "Airings Response Data is Null");
                                }
                            } else {
                                LogUtils.LOGE(TAG, "Errors Found on GraphQL Response: " +
                                        graphQLResponse.errors.toString());
                                // Throwing inside the zip function becomes an error signal, so it
                                // reaches the error consumer below on the main thread and the
                                // caller sees this message.
                                throw new IllegalStateException("Errors found on graphQL response: " +
                                        graphQLResponse.errors.toString());
                            }
                        } else {
                            LogUtils.LOGW(TAG, "Object is Not a GraphQLResponse Instance");
                        }
                    }
                    // Filtering and ordering run once over the merged list, so airings from
                    // different identifiers are interleaved by network and language.
                    return finalizeAirings(airings,
                            networkSortOrder,
                            configurationUtils.retrievePreference("user_language"),
                            allowsNonPlayable);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Airing>>() {
                        @Override
                        public void accept(@NonNull List<Airing> airings) {
                            // Both consumers run on the main thread because of observeOn. An empty
                            // list means no response held airings or every airing was dropped as
                            // non-playable; this path treats that as failure, while
                            // MultipleAiringsCallback reports an empty success.
                            if (airings.isEmpty()) {
                                LogUtils.LOGE(TAG, "Airings List is Empty");
                                airingsCallback.onFailure("Airings list is empty");
                            } else {
                                LogUtils.LOGD(TAG, "Successfully Fetched Airings");
                                airingsCallback.onSuccess(airings);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) {
                            // Receives network errors, HTTP errors and the IllegalStateException
                            // above; only the throwable's message reaches the caller.
                            LogUtils.LOGE(TAG, "Error Getting Airings", throwable);
                            airingsCallback.onFailure(
                                    "Error getting airings : " + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Re-fetches an airing using only its id and ignores the rest of the passed object. The result
     * is a fresh Airing from the by-id query, delivered through SingleAiringResponseCallback,
     * which also enforces the playable rule.
     */
    void fetchSingleAiringByAiring(Airing airing,
                                   OutcomeCallbackWith<Airing> callback,
                                   boolean allowsNonPlayable) {
        LogUtils.LOGD(TAG, "Fetching Single Airing By Airing: " + airing.id);
        String variables = new VariableBuilder()
                .region(configurationUtils.retrievePreference("edition_region"))
                .deviceType(deviceType)
                .id(airing.id)
                .packageId(configurationUtils.retrievePreference("package_id"))
                .buildVariables();
        String features = new FeaturesBuilder()
                .flagship(flagshipEnabled)
                .build();
        mWatchService
                .query(apiKey, GRAPHQL_QUERY_AIRING_BY_ID, variables, features)
                .enqueue(new ContentFetcher.SingleAiringResponseCallback(callback, allowsNonPlayable));
    }

    /**
     * Same as fetchSingleAiringByAiring but takes a bare id. Success delivers the one airing;
     * every error case gives a failure with no reason.
     */
    void fetchSingleAiringById(String id,
                               OutcomeCallbackWith<Airing> callback,
                               boolean allowsNonPlayable) {
        LogUtils.LOGD(TAG, "Fetching Single Airing By ID: " + id);
        String variables = new VariableBuilder()
                .region(configurationUtils.retrievePreference("edition_region"))
                .deviceType(deviceType)
                .id(id)
                .packageId(configurationUtils.retrievePreference("package_id"))
                .buildVariables();
        String features = new FeaturesBuilder()
                .flagship(flagshipEnabled)
                .build();
        mWatchService
                .query(apiKey, GRAPHQL_QUERY_AIRING_BY_ID, variables, features)
                .enqueue(new ContentFetcher.SingleAiringResponseCallback(callback, allowsNonPlayable));
    }

    /**
     * Asks for LIVE airings on the channel and keeps only the first element of the list the server
     * returns. No filtering or ordering is applied, so if that first airing is not playable and
     * allowsNonPlayable is false, the fetch fails even when later airings would be playable.
     */
    void fetchSingleAiringByChannel(String channel,
                                    OutcomeCallbackWith<Airing> callback,
                                    boolean allowsNonPlayable) {
        LogUtils.LOGD(TAG, "Fetching Listing Channel: " + channel);
        String variables = new VariableBuilder()
                .region(configurationUtils.retrievePreference("edition_region"))
                .deviceType(deviceType)
                .networks(channel)
                .type("LIVE")
                .packageId(configurationUtils.retrievePreference("package_id"))
                .buildVariables();
        String features = new FeaturesBuilder()
                .flagship(flagshipEnabled)
                .build();
        mWatchService
                .query(apiKey, GRAPHQL_QUERY_AIRINGS, variables, features)
                .enqueue(new ContentFetcher.SingleAiringsResponseCallback(callback, allowsNonPlayable));
    }

    /**
     * Uses the single-airing query but reports through the list callback. Success is a one-element
     * list, or an empty list when the response holds no airing.
     */
    void fetchAiringsById(String id,
                                         AiringsCallback callback,
                                         boolean allowsNonPlayable) {
        LogUtils.LOGD(TAG, "Fetching Airings By ID: " + id);
        String variables = new VariableBuilder()
                .region(configurationUtils.retrievePreference("edition_region"))
                .deviceType(deviceType)
                .id(id)
                .packageId(configurationUtils.retrievePreference("package_id"))
                .buildVariables();
        String features = new FeaturesBuilder()
                .flagship(flagshipEnabled)
                .build();
        mWatchService
                .query(apiKey, GRAPHQL_QUERY_AIRING_BY_ID, variables, features)
                .enqueue(new ContentFetcher.MultipleAiringsCallback(callback,
                        networkSortOrder,
                        configurationUtils.retrievePreference("user_language"),
                        allowsNonPlayable));
    }

    /**
     * All airings for one event, filtered and ordered inside MultipleAiringsCallback. An event
     * with no airings yields an empty success list, not a failure.
     */
    void fetchAiringsByEventId(String eventId,
                               AiringsCallback callback,
                               boolean allowsNonPlayable) {
        LogUtils.LOGD(TAG, "Fetching Airing By Event ID: " + eventId);
        String variables = new VariableBuilder()
                .region(configurationUtils.retrievePreference("edition_region"))
                .deviceType(deviceType)
                .eventId(eventId)
                .packageId(configurationUtils.retrievePreference("package_id"))
                .buildVariables();
        String features = new FeaturesBuilder()
                .flagship(flagshipEnabled)
                .build();
        mWatchService
                .query(apiKey, GRAPHQL_QUERY_AIRINGS, variables, features)
                .enqueue(new ContentFetcher.MultipleAiringsCallback(callback,
                        networkSortOrder,
                        configurationUtils.retrievePreference("user_language"),
                        allowsNonPlayable));
    }

    /**
     * Same request as the channel branch of fetchAiringsFromIdentifier: LIVE airings on one
     * network, returned as a filtered and ordered list.
     */
    void fetchAiringsByChannel(String channel,
                               AiringsCallback callback,
                               boolean allowsNonPlayable) {
        LogUtils.LOGD(TAG, "Fetching Airings By Channel: " + channel);
        String variables = new VariableBuilder()
                .region(configurationUtils.retrievePreference("edition_region"))
                .deviceType(deviceType)
                .networks(channel)
                .type("LIVE")
                .packageId(configurationUtils.retrievePreference("package_id"))
                .buildVariables();
        String features = new FeaturesBuilder()
                .flagship(flagshipEnabled)
                .build();
        mWatchService
                .query(apiKey,
                        GRAPHQL_QUERY_AIRINGS,
                        variables,
                        features)
                .enqueue(new ContentFetcher.MultipleAiringsCallback(callback,
                        networkSortOrder,
                        configurationUtils.retrievePreference("user_language"),
                        allowsNonPlayable));
    }

    /**
     * Fetches one on-demand video. No package id is added because the VOD query declares no
     * $packageId. The callback only learns of success with the video or of a failure with no
     * reason, so HTTP errors, transport errors, GraphQL errors and a missing video all look the
     * same to the caller.
     */
    void fetchVodById(String id, final VODCallback vodCallback) {
        LogUtils.LOGD(TAG, "Fetching VOD By ID: " + id);
        String variables = new VariableBuilder()
                .region(configurationUtils.retrievePreference("edition_region"))
                .deviceType(deviceType)
                .id(id)
                .buildVariables();
        String features = new FeaturesBuilder()
                .flagship(flagshipEnabled)
                .build();
        mWatchService
                .query(apiKey, GRAPHQL_QUERY_VOD, variables, features)
                .enqueue(new Callback<GraphQLResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<GraphQLResponse> call,
                                           @NonNull Response<GraphQLResponse> response) {
                        LogUtils.LOGD(TAG, "Received GraphQL Response: " + response.code());
                        // isSuccessful is true only for 2xx statuses; any other status fails
                        // without reading the body.
                        if (response.isSuccessful()) {
                            LogUtils.LOGD(TAG, "Response Successful");
                            GraphQLResponse body = response.body();
                            if (body != null) {
                                LogUtils.LOGD(TAG, "GraphQL Response Found");
                                // Any GraphQL error fails the fetch, even if a video was also
                                // returned.
                                if (body.errors == null || body.errors.isEmpty()) {
                                    LogUtils.LOGD(TAG, "Valid GraphQL Response");
                                    if (body.data != null) {
                                        // Data that is present but has no video fails the same way
                                        // as missing data.
                                        if (body.data.vod != null) {
                                           vodCallback.onSuccess(body.data.vod);
                                        } else {
                                            vodCallback.onFailure();
                                        }
                                    } else {
                                        LogUtils.LOGW(TAG, "Airings Response Data is Null");
                                        vodCallback.onFailure();
                                    }
                                } else {
                                    LogUtils.LOGE(TAG, "Errors Found on Response: " +
                                            body.errors.toString());
                                    vodCallback.onFailure();
                                }
                            } else {
                                LogUtils.LOGE(TAG, "GraphQL Response is Null");
                                vodCallback.onFailure();
                            }
                        } else {
                            LogUtils.LOGE(TAG, "Response NOT Successful");
                            vodCallback.onFailure();
                        }
                    }

                    // Called for transport problems and bodies that cannot be decoded, not for
                    // HTTP error statuses, which go to onResponse.
                    @Override
                    public void onFailure(@NonNull Call<GraphQLResponse> call,
                                          @NonNull Throwable throwable) {
                        LogUtils.LOGE(TAG, "Airings Response Failure", throwable);
                        vodCallback.onFailure();
                    }
                });
    }

    /**
     * Filters and orders airings synchronously and returns a new list, leaving the input
     * untouched; non-playable airings are dropped unless allowsNonPlayable is true. The two sorts
     * are stable and run in order, so the language sort decides the final order and network order
     * survives only as the tie-break within each language group. Example: language "en", order [A,
     * B]; airings B/en, A/es, A/en come out A/en, B/en, A/es.
     */
    private static List<Airing> finalizeAirings(List<Airing> airings,
                                                final List<String> networkSortOrder,
                                                final String language,
                                                final boolean allowsNonPlayable) {
        // fromIterable has no scheduler, so the chain completes on the calling thread and
        // blockingGet returns without waiting on another thread.
        return Observable.fromIterable(airings)
                .filter(new Predicate<Airing>() {
                    @Override
                    public boolean test(@NonNull Airing airing) {
                        return airing.playable() || allowsNonPlayable;
                    }
                }).sorted(new Comparator<Airing>() {
                    @Override
                    public int compare(Airing o1,
                                       Airing o2) {
                        // indexOf gives -1 for a network id missing from the order, so unlisted
                        // networks sort ahead of listed ones. With order [X, Y], airings on Y, Z,
                        // X rank 1, -1, 0 and come out Z, X, Y.
                        return Integer.valueOf(networkSortOrder.indexOf(o1.networkId()))
                                .compareTo(networkSortOrder.indexOf(o2.networkId()));
                    }
                }).sorted(new Comparator<Airing>() {
                    @Override
                    public int compare(Airing o1, Airing o2) {
                        // Maps each airing to 0 when its language equals the preferred language
                        // and to 1 otherwise, so matching airings come first. Objects.equals
                        // treats two nulls as equal, so with no language preference, airings whose
                        // language is null move to the front.
                        return ((Integer) (Objects.equals(o1.language, language) ?
                                0 : 1)).compareTo(Objects.equals(o2.language, language) ? 0 : 1);
                    }
                }).toList()
                .blockingGet();
    }

    /**
     * Collects the GraphQL variables for one request and serializes them as JSON text. Optional
     * values that are null or empty are left out of the object. countryCode, deviceType and tz
     * always appear, falling back to defaults, because the queries declare some of them non-null.
     * Each fetch creates a fresh builder, so no value carries over between requests.
     */
    @Instrumented
    private static class VariableBuilder {

        /**
         * Each field holds the raw value given to the setter of the same name; buildVariables
         * treats null and "" alike.
         */
        private String region;
        private String deviceType;
        private String tz;
        private String eventId;
        private String type;
        private String networks;
        private String id;
        private String packageId;

        /**
         * Stored under the countryCode key; no variable is named region.
         */
        VariableBuilder region(String region) {
            this.region = region;
            return this;
        }

        VariableBuilder deviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * No fetch in this class sets a time zone, so every request sends UTC.
         */
        VariableBuilder tz(String tz) {
            this.tz = tz;
            return this;
        }

        VariableBuilder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        VariableBuilder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * One network id as a plain string, sent as the networks value.
         */
        VariableBuilder networks(String networks) {
            this.networks = networks;
            return this;
        }

        VariableBuilder id(String id) {
            this.id = id;
            return this;
        }

        VariableBuilder packageId(String packageId) {
            this.packageId = packageId;
            return this;
        }

        /**
         * Example: region null, deviceType null, id "42" and packageId "" give countryCode "US"
         * (from Locale.US), deviceType "SETTOP", tz "UTC" and id "42". packageId is left out
         * because it is empty.
         */
        String buildVariables() {
            JSONObject variables = new JSONObject();
            try {
                variables.put(VARIABLE_PARAM_COUNTRY_CODE, TextUtils.isEmpty(region) ?
                        Locale.US.getCountry() : region);
                variables.put(VARIABLE_PARAM_DEVICE_TYPE, TextUtils.isEmpty(deviceType) ?
                        "SETTOP" : deviceType);
                variables.put(VARIABLE_PARAM_TIME_ZONE, TextUtils.isEmpty(tz) ?
                        "UTC" : tz);
                if (!TextUtils.isEmpty(eventId)) {
                    variables.put(VARIABLE_PARAM_EVENT_ID, eventId);
                }
                if (!TextUtils.isEmpty(type)) {
                    variables.put(VARIABLE_PARAM_TYPE, type);
                }
                if (!TextUtils.isEmpty(networks)) {
                    variables.put(VARIABLE_PARAM_NETWORKS, networks);
                }
                if (!TextUtils.isEmpty(id)) {
                    variables.put(VARIABLE_PARAM_ID, id);
                }
                if (!TextUtils.isEmpty(packageId)) {
                    variables.put(VARIABLE_PARAM_PACKAGE_ID, packageId);
                }
            } catch (JSONException exception) {
                // If a put fails, the error is logged and the object built so far is still
                // returned, so the request goes out with fewer variables rather than not at all.
                LogUtils.LOGE(TAG, "Error Building GraphQL Variables", exception);
            }
            // Serialized through JSONObjectInstrumentation so the call is tracked by that
            // instrumentation; the text becomes the variables query parameter.
            return JSONObjectInstrumentation.toString(variables);
        }

    }

    /**
     * Produces the features query value from feature flags; with flagship as its only flag, the
     * output is either "flagship" or null.
     */
    private static class FeaturesBuilder {

        private boolean flagship;

        FeaturesBuilder flagship(boolean flagship) {
            this.flagship = flagship;
            return this;
        }

        String build() {
            StringBuilder tokens = new StringBuilder();
            if (flagship) {
                tokens.append(FEATURES_PARAM_FLAGSHIP);
            }
            // Returns null instead of "" so Retrofit leaves the features parameter out of the URL
            // rather than sending it empty.
            return tokens.toString().isEmpty() ? null : tokens.toString();
        }
    }

    /**
     * Bridges a Retrofit response to AiringsCallback for list fetches, using the sort order,
     * language and playable rule captured when the request was made. It accepts both response
     * shapes: a single airing becomes a one-element list without sorting, while a list goes
     * through finalizeAirings. GraphQL errors, a missing body and non-2xx statuses fail; missing
     * data succeeds with an empty list.
     */
    private static class MultipleAiringsCallback implements Callback<GraphQLResponse> {

        private final AiringsCallback airingsCallback;
        private final List<String> networkSortOrder;
        private final String language;
        private final boolean allowsNonPlayable;

        MultipleAiringsCallback(AiringsCallback airingsCallback,
                                    List<String> networkSortOrder,
                                    String language,
                                    boolean allowsNonPlayable) {
            this.airingsCallback = airingsCallback;
            this.networkSortOrder = networkSortOrder;
            this.language = language;
            this.allowsNonPlayable = allowsNonPlayable;
        }

        @Override
        public void onResponse(@NonNull Call<GraphQLResponse> call,
                               @NonNull Response<GraphQLResponse> response) {
            LogUtils.LOGD(TAG, "Received GraphQL Response: " + response.code());
            if (response.isSuccessful()) {
                LogUtils.LOGD(TAG, "Response Successful");
                GraphQLResponse body = response.body();
                if (body != null) {
                    LogUtils.LOGD(TAG, "GraphQL Response Found");
                    if (body.errors == null || body.errors.isEmpty()) {
                        LogUtils.LOGD(TAG, "Valid GraphQL Response");
                        if (body.data != null) {
                            LogUtils.LOGD(TAG, "Data Found on GraphQL Response");
                            if (body.data.airing != null) {
                                LogUtils.LOGD(TAG, "Airing Found on Data");
                                // A single airing bypasses finalizeAirings, so the playable rule
                                // is applied here by hand, and a non-playable airing fails the
                                // fetch instead of giving an empty list.
                                if (!body.data.airing.playable() && !allowsNonPlayable) {
                                    LogUtils.LOGE(TAG, "Airing is Non Playable and " +
                                            "Allowed Non-Playable Flag Not Set");
                                    airingsCallback.onFailure("Airing is Non Playable and Allowed " +
                                            "Non-Playable Flag Not Set");
                                } else {
                                    airingsCallback.onSuccess(Collections.singletonList(
                                            body.data.airing));
                                }
                            } else if (body.data.airings != null) {
                                LogUtils.LOGD(TAG, "Airings Found on Data");
                                // Runs finalizeAirings on the thread Retrofit delivers callbacks
                                // on; it works only on the in-memory list.
                                airingsCallback.onSuccess(finalizeAirings(body.data.airings,
                                        networkSortOrder,
                                        language,
                                        allowsNonPlayable));
                            } else {
                                // When neither field is present, the result is treated as nothing
                                // to show: a success with an empty list, not an error.
                                LogUtils.LOGD(TAG, "No Airing/Airings Found on Data");
                                airingsCallback.onSuccess(Collections.<Airing>emptyList());
                            }

                        } else {
                            LogUtils.LOGW(TAG, "Airings Response Data is Null");
                            airingsCallback.onSuccess(Collections.<Airing>emptyList());
                        }
                    } else {
                        // Errors take priority over data: a response with both still fails, and
                        // the caller gets the error list's text.
                        LogUtils.LOGE(TAG, "Errors Found on GraphQL Response: " +
                                body.errors.toString());
                        airingsCallback.onFailure("Errors Found on GraphQL Response: " +
                                body.errors.toString());
                    }
                } else {
                    LogUtils.LOGE(TAG, "GraphQL Response is Null");
                    airingsCallback.onFailure("GraphQL Response is Null");
                }
            } else {
                LogUtils.LOGE(TAG, "Response NOT Successful");
                airingsCallback.onFailure("Response NOT Successful");
            }
        }

        @Override
        public void onFailure(@NonNull Call<GraphQLResponse> call,
                              @NonNull Throwable throwable) {
            // Transport and decoding failures; the caller receives the exception's message.
            LogUtils.LOGE(TAG, "Airings Response Failure", throwable);
            airingsCallback.onFailure("Airings response failure : " + throwable.getMessage());
        }

    }

    /**
     * Bridges a by-id response to OutcomeCallbackWith for callers that want exactly one airing
     * from data.airing. Success needs a 2xx status, a body, no GraphQL errors, data and an airing
     * that is playable unless allowsNonPlayable is set. Every other outcome calls onFailure with
     * no detail, so the log is the only record of the cause.
     */
    private static class SingleAiringResponseCallback implements Callback<GraphQLResponse> {

        private final OutcomeCallbackWith<Airing> airingCallback;
        private final boolean allowsNonPlayable;

        SingleAiringResponseCallback(OutcomeCallbackWith<Airing> airingCallback,
                                     boolean allowsNonPlayable) {
            this.airingCallback = airingCallback;
            this.allowsNonPlayable = allowsNonPlayable;
        }

        @Override
        public void onResponse(@NonNull Call<GraphQLResponse> call,
                               @NonNull Response<GraphQLResponse> response) {
            LogUtils.LOGD(TAG, "Received Response: " + response.code());
            if (response.isSuccessful()) {
                LogUtils.LOGD(TAG, "Response Successful");
                GraphQLResponse body = response.body();
                if (body != null) {
                    LogUtils.LOGD(TAG, "GraphQL Response Found");
                    if (body.errors == null || body.errors.isEmpty()) {
                        LogUtils.LOGD(TAG, "Valid GraphQL Response");
                        if (body.data != null) {
                            LogUtils.LOGD(TAG, "Data Found on GraphQL Response");
                            // Only data.airing is read; a list under data.airings counts as
                            // failure, so this callback fits only the by-id query.
                            if (body.data.airing != null) {
                                LogUtils.LOGD(TAG, "Found Airing on Data");
                                if (!body.data.airing.playable() && !allowsNonPlayable) {
                                    LogUtils.LOGE(TAG, "Airing is Not Playable and " +
                                            "Allowed Non-Playable Flag Not Set");
                                    airingCallback.onFailure();
                                } else {
                                    airingCallback.onSuccess(body.data.airing);
                                }
                            } else {
                                LogUtils.LOGE(TAG, "No Airing Found on Data");
                                airingCallback.onFailure();
                            }
                        } else {
                            LogUtils.LOGE(TAG, "No Data Found on GraphQL Response");
                            airingCallback.onFailure();
                        }
                    } else {
                        LogUtils.LOGE(TAG, "Errors Found on Response: " +
                                body.errors.toString());
                        airingCallback.onFailure();
                    }
                } else {
                    LogUtils.LOGE(TAG, "GraphQL Response is Null");
                    airingCallback.onFailure();
                }
            } else {
                LogUtils.LOGE(TAG, "Response NOT Successful");
                airingCallback.onFailure();
            }
        }

        @Override
        public void onFailure(@NonNull Call<GraphQLResponse> call,
                              @NonNull Throwable throwable) {
            LogUtils.LOGE(TAG, "Airing Response Failure", throwable);
            airingCallback.onFailure();
        }

    }

    /**
     * Counterpart for the airings query that takes the first element of data.airings as its one
     * airing. A null list, an empty list and a null first element all fail. The server's order
     * decides which airing is picked, since nothing is sorted here.
     */
    private static class SingleAiringsResponseCallback implements Callback<GraphQLResponse> {

        private final OutcomeCallbackWith<Airing> airingCallback;
        private final boolean allowsNonPlayable;


        SingleAiringsResponseCallback(OutcomeCallbackWith<Airing> airingCallback,
                                      boolean allowsNonPlayable) {
            this.airingCallback = airingCallback;
            this.allowsNonPlayable = allowsNonPlayable;
        }

        @Override
        public void onResponse(@NonNull Call<GraphQLResponse> call,
                               @NonNull Response<GraphQLResponse> response) {
            LogUtils.LOGD(TAG, "Received Response: " + response.code());
            if (response.isSuccessful()) {
                LogUtils.LOGD(TAG, "Response Successful");
                GraphQLResponse body = response.body();
                if (body != null) {
                    LogUtils.LOGD(TAG, "GraphQL Response Found");
                    if (body.errors == null || body.errors.isEmpty()) {
                        LogUtils.LOGD(TAG, "Valid GraphQL Response");
                        if (body.data != null) {
                            LogUtils.LOGD(TAG, "Data Found on GraphQL Response");
                            // The checks run left to right, so get(0) is reached only on a
                            // non-null, non-empty list.
                            if (body.data.airings != null
                                    && !body.data.airings.isEmpty()
                                    && body.data.airings.get(0) != null) {
                                LogUtils.LOGD(TAG, "Found Airings on Data and " +
                                        "First Airing is Not Null");
                                // Only the first airing is checked; if it is non-playable and the
                                // flag is off, the fetch fails without trying the next one.
                                if (!body.data.airings.get(0).playable() && !allowsNonPlayable) {
                                    LogUtils.LOGE(TAG, "Airing is Not Playable and " +
                                            "Allowed Non-Playable Flag Not Set");
                                    airingCallback.onFailure();
                                } else {
                                    airingCallback.onSuccess(body.data.airings.get(0));
                                }
                            } else {
                                LogUtils.LOGE(TAG, "No Airings Found on Data");
                                airingCallback.onFailure();
                            }
                        } else {
                            LogUtils.LOGE(TAG, "No Data Found on GraphQL Response");
                            airingCallback.onFailure();
                        }
                    } else {
                        LogUtils.LOGE(TAG, "Errors Found on Response: " +
                                body.errors.toString());
                        airingCallback.onFailure();
                    }
                } else {
                    LogUtils.LOGE(TAG, "GraphQL Response is Null");
                    airingCallback.onFailure();
                }
            } else {
                LogUtils.LOGE(TAG, "Response NOT Successful");
                airingCallback.onFailure();
            }
        }

        @Override
        public void onFailure(@NonNull Call<GraphQLResponse> call,
                              @NonNull Throwable throwable) {
            // The same reason-less failure as every other error path of this callback; the cause
            // appears only in the log.
            LogUtils.LOGE(TAG, "Airing Response Failure", throwable);
            airingCallback.onFailure();
        }

    }

}
