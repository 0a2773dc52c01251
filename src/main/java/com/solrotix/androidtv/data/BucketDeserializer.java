/*
 * Builds a Bucket from a bucket JSON object, field by field. A missing or unreadable id is
 * ignored, but name is required. Tags are read from either an array or a comma-separated string,
 * and a layout of "carousel" marks the bucket as a carousel. Metadata is assigned before the
 * contents are parsed through BaseDeserializer.getContents, which receives the bucket and a
 * display-events flag taken from the tags. The optional description, inline header metadata and
 * background images follow afterwards.
 */
package com.solrotix.androidtv.data;

import com.solrotix.data.page.model.Bucket;
import com.solrotix.data.page.model.Header;
import com.solrotix.data.page.model.InlineHeaderMetadata;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gson type adapter which deserializes json into {@link Bucket} objects.
 */
class BucketDeserializer extends BaseDeserializer<Bucket> {

    protected static final String BUCKET_ELEMENT_BACKGROUND_IMAGE = "backgroundImage";
    protected static final String BUCKET_ELEMENT_BACKGROUND_IMAGES = "backgroundImages";
    protected static final String BUCKET_ELEMENT_CONTENTS = "contents";
    protected static final String BUCKET_ELEMENT_DESCRIPTION = "description";
    protected static final String BUCKET_ELEMENT_ID = "id";
    protected static final String BUCKET_ELEMENT_INLINE_HEADER_METADATA = "inlineHeaderMetadata";
    protected static final String BUCKET_ELEMENT_LAYOUT = "layout";
    protected static final String BUCKET_ELEMENT_METADATA = "metadata";
    protected static final String BUCKET_ELEMENT_NAME = "name";
    protected static final String BUCKET_ELEMENT_TAGS = "tags";
    protected static final String BUCKET_LAYOUT_CAROUSEL = "carousel";
    protected static final String BUCKET_TAG_DISPLAY_EVENTS = "display-events";

    @Override
    public Bucket deserialize(final JsonElement jsonElement, final Type type,
                              final JsonDeserializationContext context) throws JsonParseException {

        final JsonObject bucketObject = jsonElement.getAsJsonObject();

        final Bucket bucket = new Bucket();
        try {
            // A missing id makes get return null, and the resulting exception is swallowed, so
            // bucket.id keeps Bucket's initial value.
            bucket.id = bucketObject.get(BUCKET_ELEMENT_ID).getAsInt();
        } catch (final Exception e) {
            // ignore
        }

        // Not guarded: a missing "name" throws a NullPointerException out of deserialize.
        final String name = bucketObject.get(BUCKET_ELEMENT_NAME).getAsString();
        bucket.name = name;

        if (bucketObject.has(BUCKET_ELEMENT_TAGS)) {
            List<String> tags = new ArrayList<>();
            if (bucketObject.get(BUCKET_ELEMENT_TAGS).isJsonArray()) {
                final JsonArray tagArray = bucketObject.get(BUCKET_ELEMENT_TAGS).getAsJsonArray();
                for (int i = 0, size = tagArray.size(); i < size; i++) {
                    tags.add(tagArray.get(i).getAsString());
                }
            } else if (bucketObject.get(BUCKET_ELEMENT_TAGS).isJsonPrimitive()) {
                // Splits without trimming. "a,display-events" gives ["a", "display-events"], but
                // "a, display-events" gives " display-events", which does not match the
                // display-events tag.
                tags = Lists.newArrayList(bucketObject.get(BUCKET_ELEMENT_TAGS).getAsString().split(","));
            }
            // A tags value that is neither an array nor a primitive, such as an object, leaves an
            // empty list.
            bucket.tags = tags;
        }

        // When "tags" is absent, bucket.tags keeps whatever Bucket starts with. Matching is exact
        // and case-sensitive.
        final boolean displayEvents = bucket.tags.contains(BUCKET_TAG_DISPLAY_EVENTS);

        if (bucketObject.has(BUCKET_ELEMENT_LAYOUT)) {
            try {
                String layout = bucketObject.get(BUCKET_ELEMENT_LAYOUT).getAsString();

                // The comparison ignores case, so "Carousel" also matches. A non-string layout
                // throws inside the try, and isCarousel is left unchanged.
                if (!Strings.isNullOrEmpty(layout) && layout.equalsIgnoreCase(BUCKET_LAYOUT_CAROUSEL)) {
                    bucket.isCarousel = true;
                }
            } catch (Exception e) {
                // ignore
            }
        }

        // Assigned before getContents so that items see the metadata when they read the bucket.
        bucket.metadata = context.deserialize(bucketObject.get(BUCKET_ELEMENT_METADATA), Bucket.MetaData.class);

        // Get the contents of the buckets
        List<Object> contents = BaseDeserializer.getContents(context, bucketObject.get(BUCKET_ELEMENT_CONTENTS),
            displayEvents, bucket);
        bucket.contents.addAll(contents);

        // Reassign the name read from the json once the contents have been added
        bucket.name = name;

        final JsonElement descriptionElement = bucketObject.get(BUCKET_ELEMENT_DESCRIPTION);
        if (descriptionElement != null) {
            bucket.description = descriptionElement.getAsString();
        }

        final JsonElement inlineHeaderMetadataElement = bucketObject.get(BUCKET_ELEMENT_INLINE_HEADER_METADATA);
        if (inlineHeaderMetadataElement != null) {
            bucket.inlineHeaderMetadata =
                context.deserialize(inlineHeaderMetadataElement, InlineHeaderMetadata.class);
        }

        final JsonElement backgroundImageElement = bucketObject.get(BUCKET_ELEMENT_BACKGROUND_IMAGE);
        if (backgroundImageElement != null) {
            bucket.backgroundImage = context.deserialize(backgroundImageElement, Header.HeaderImage.class);
        }

        final JsonElement backgroundImagesElement = bucketObject.get(BUCKET_ELEMENT_BACKGROUND_IMAGES);
        // Always assigns a list here, never null.
        bucket.backgroundImages = getBackgroundImages(context, backgroundImagesElement);

        return bucket;
    }

    /**
     * Returns an immutable empty list for a missing element and a mutable empty list for a
     * non-array element. Otherwise it returns each array item deserialized as a HeaderImage, in
     * array order.
     */
    private List<Header.HeaderImage> getBackgroundImages(final JsonDeserializationContext context,
                                                    final JsonElement jsonElement) {
        // ensure there is some content in the bucket json
        if (jsonElement == null) {
            return Collections.emptyList();
        }

        List<Header.HeaderImage> backgroundImages = new ArrayList<>();
        if (jsonElement.isJsonArray()) {
            JsonArray arr = jsonElement.getAsJsonArray();
            for (int i = 0; i < arr.size(); i++) {
                backgroundImages.add(context.deserialize(arr.get(i), Header.HeaderImage.class));
            }
        }
        return backgroundImages;
    }
}
