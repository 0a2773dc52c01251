/*
 * Turns a JSON array of content entries into typed model objects for one bucket. getContents reads
 * each entry's "type" string and uses it to pick a model class, then deserializes the entry
 * through the Gson context. It keeps only entries that pass isValid() and stamps each kept item
 * with the bucket, its 1-based position and the array size. Streams inside listings that carry a
 * non-empty DSS content ID are collected during the loop. Once the loop ends, each of them is
 * given the full set of IDs. Subclasses such as BucketDeserializer call getContents from their own
 * deserialize method.
 */
package com.solrotix.androidtv.data;

import android.text.TextUtils;

import com.solrotix.data.page.model.BaseBucketContent;
import com.solrotix.data.page.model.Bucket;
import com.solrotix.data.page.model.Category;
import com.solrotix.data.page.model.Film;
import com.solrotix.data.page.model.InlineHeader;
import com.solrotix.data.page.model.Listing;
import com.solrotix.data.page.model.Network;
import com.solrotix.data.page.model.Product;
import com.solrotix.data.page.model.Program;
import com.solrotix.data.page.model.Promo;
import com.solrotix.data.page.model.RowCap;
import com.solrotix.data.page.model.Show;
import com.solrotix.data.page.model.Stream;
import com.solrotix.data.page.model.Vod;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The string constants are the values of each content entry's "type" field, except CONTENTS_TYPE,
 * which is the name of that field.
 */
abstract class BaseDeserializer<T> implements JsonDeserializer<T> {
    protected static final String CATEGORY_DISPLAY_TYPE = "category";
    protected static final String CONTENTS_TYPE = "type";
    protected static final String FILM_DISPLAY_TYPE = "film";
    protected static final String INLINE_HEADER = "inlineHeader";
    protected static final String LISTING_DISPLAY_TYPE = "listing";
    protected static final String NETWORK_DISPLAY_TYPE = "network";
    protected static final String PRODUCT_DISPLAY_TYPE = "product";
    protected static final String PROGRAM_DISPLAY_TYPE = "program";
    protected static final String PROMO_TYPE = "promo";
    protected static final String ROW_CAP = "rowCap";
    protected static final String SHOW_DISPLAY_TYPE = "show";
    protected static final String SUBCATEGORY_DISPLAY_TYPE = "subcategory";
    protected static final String VOD_DISPLAY_TYPE = "vod";

    /**
     * Expects jsonElement to be an array of objects that each have a string "type". A non-array
     * element makes getAsJsonArray throw. An entry with no "type" makes get return null, and the
     * next call then throws a NullPointerException.
     */
    protected static List<Object> getContents(final JsonDeserializationContext context, final JsonElement jsonElement,
                                              boolean shouldDisplayEvents, final Bucket bucket) {
            // ensure there is some content in the bucket json
        if (jsonElement == null) {
                // An absent contents field arrives here as null and yields an immutable empty
                // list, which callers can still pass to addAll.
                return Collections.emptyList();
            }

        final JsonArray contentsArray = jsonElement.getAsJsonArray();
            // Sized for every entry, although the result can be shorter because unknown or invalid
            // entries are dropped.
            final List<Object> contentObjects = new ArrayList<>(contentsArray.size());
            final Set<Stream> streamsToPopulateDssContentIds = new HashSet<>();
            // A set, so an ID repeated across listings or streams is stored once.
            final Set<String> dssContentIds = new HashSet<>();

            for (int i = 0, size = contentsArray.size(); i < size; i++) {
                BaseBucketContent content = null;
                final JsonElement contentElement = contentsArray.get(i);
                final JsonObject contentObject = contentElement.getAsJsonObject();
                // An unmatched type falls to the default branch, leaves content null, and the
                // entry is skipped by the check below.
                final String contentType = contentObject.get(CONTENTS_TYPE).getAsString();

                switch (contentType) {
                    case FILM_DISPLAY_TYPE:
                        content = context.deserialize(contentElement, Film.class);
                        break;
                    case (LISTING_DISPLAY_TYPE):
                        content = context.deserialize(contentElement, Listing.class);
                        // The cast holds because this branch deserialized the element as a
                        // Listing.
                        final Listing listing = (Listing) content;
                        final List<Stream> streams = listing.streams;
                        if (streams != null) {
                            for (Stream stream : streams) {
                                // Streams with a null or empty ID are neither collected nor given
                                // IDs later.
                                if (!TextUtils.isEmpty(stream.dssContentId())) {
                                    streamsToPopulateDssContentIds.add(stream);
                                    dssContentIds.add(stream.dssContentId());
                                }
                            }
                        }
                        // Copies the bucket-level display-events flag, which the caller derives
                        // from the bucket's tags, onto each listing.
                        listing.shouldDisplayEvents = shouldDisplayEvents;
                        break;
                    case (NETWORK_DISPLAY_TYPE):
                        content = context.deserialize(contentElement, Network.class);
                        break;
                    case (PROGRAM_DISPLAY_TYPE):
                        content = context.deserialize(contentElement, Program.class);
                        break;
                    case (SHOW_DISPLAY_TYPE):
                        content = context.deserialize(contentElement, Show.class);
                        break;
                    case (PROMO_TYPE):
                        content = context.deserialize(contentElement, Promo.class);
                        break;
                    case (PRODUCT_DISPLAY_TYPE):
                        content = context.deserialize(contentElement, Product.class);
                        break;
                    case (INLINE_HEADER):
                        content = context.deserialize(contentElement, InlineHeader.class);
                        break;
                    case (VOD_DISPLAY_TYPE):
                        content = context.deserialize(contentElement, Vod.class);
                        break;
                    case (CATEGORY_DISPLAY_TYPE):
                    // Both "category" and "subcategory" map to the same Category class.
                    case (SUBCATEGORY_DISPLAY_TYPE):
                        content = context.deserialize(contentElement, Category.class);
                        break;
                    case ROW_CAP:
                        content = context.deserialize(contentElement, RowCap.class);
                        break;
                    default:
                        break;
                }

                if (content != null && content.isValid()) {
                    content.setInfoFromBucket(bucket);
                    // Position comes from the original array index, so skipped entries leave gaps.
                    // For example, with three entries where the middle one is invalid, the kept
                    // items get positions 1 and 3, and both get a row count of 3.
                    content.setPositionInRow(i + 1);
                    content.setRowCount(contentsArray.size());
                    contentObjects.add(content);
                }
            }

            // Runs after the loop so that every collected stream sees the IDs from all listings in
            // the array, including later ones. For example, if listing A has ID "a" and listing B
            // has ID "b", both streams receive {a, b}.
            for (Stream stream : streamsToPopulateDssContentIds) {
                stream.populateDssRecommendedContentIds(dssContentIds);
            }

        return contentObjects;
    }
}
