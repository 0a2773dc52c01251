/*
 * Base model for items shown inside a page bucket. Descriptive fields such as id, name, type,
 * links, catalog and sizing sit alongside transient placement data: the owning bucket, row and
 * item positions and page name, which callers fill in through the setters and setInfoFromBucket.
 * Every field, the transient ones included, is written to and read from a Parcel in one fixed
 * order, which subclasses extend by calling super first. Link accessors and catalog helpers derive
 * display values with fallbacks, and catalog selection ranks items by a fixed type priority list.
 * Subclasses decide validity through isValid.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.StringJoiner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseBucketContent implements Parcelable {
    @Nullable
    public String id;

    /**
     * Ranking used when choosing a catalog item: earlier entries win, so an item of type film
     * beats one of type league regardless of their order in the catalog. Matching against this
     * list is case-sensitive.
     */
    protected static final List<String> catalogTypePriorityOrder =
            Arrays.asList(
                    "film",
                    "series",
                    "compilation",
                    "tournament",
                    "tour",
                    "league",
                    "conference",
                    "sport",
                    "organizer");

    @Nullable
    public String name;

    public Links links;
    @Nullable
    public String type;
    public boolean isPersonalized;
    public PillMetadata pillMetadata;

    @Nullable
    public String buttonOverrideText;
    public int score = 0;
    public AggregationContentSource aggregationContentSource;
    public @Nullable List<CatalogItem> catalog;
    /**
     * Both start with a default but can become null, for example when a null Parcelable is read,
     * which is why getSize and getImageFormat fall back to MEDIUM and SIXTEEN_BY_NINE.
     */
    protected ContentSize size = ContentSize.MEDIUM;
    private ImageFormat imageFormat = ImageFormat.SIXTEEN_BY_NINE;

    @NonNull
    public ContentSize getSize() {
        return size == null ? ContentSize.MEDIUM : size;
    }

    /**
     * Being transient, these are skipped by Java serialization and by Gson's default settings, yet
     * the Parcel constructor and writeToParcel still carry them. catalogTypes also caches the
     * result of getCatalogNames.
     */
    private transient boolean isCurated;
    private transient String bucketId;

    private transient String bucketName;

    private transient List<String> bucketTags;

    private transient String catalogTypes;
    private transient int positionInRow;
    private transient int rowCount;
    private transient int rowPosition;
    private transient int itemPosition;
    private transient String pageName;
    private static final String seriesCatalogType = "series";

    public BaseBucketContent() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read. Booleans travel as ints, where 1 means
     * true.
     */
    protected BaseBucketContent(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        score = in.readInt();
        buttonOverrideText = in.readString();
        catalog = in.createTypedArrayList(CatalogItem.CREATOR);
        size = in.readParcelable(ContentSize.class.getClassLoader());
        imageFormat = in.readParcelable(ImageFormat.class.getClassLoader());
        links = in.readParcelable(Links.class.getClassLoader());
        isPersonalized = in.readInt() == 1;
        positionInRow = in.readInt();
        rowCount = in.readInt();
        rowPosition = in.readInt();
        pageName = in.readString();
        isCurated = in.readInt() == 1;
        bucketId = in.readString();
        bucketName = in.readString();
        bucketTags = in.createStringArrayList();
        catalogTypes = in.readString();
        aggregationContentSource = in.readParcelable(AggregationContentSource.class.getClassLoader());
        itemPosition = in.readInt();
        pillMetadata = in.readParcelable(PillMetadata.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeInt(score);
        parcel.writeString(buttonOverrideText);
        parcel.writeTypedList(catalog);
        parcel.writeParcelable(size, flags);
        parcel.writeParcelable(imageFormat, flags);
        parcel.writeParcelable(links, flags);
        parcel.writeInt(isPersonalized ? 1 : 0);
        parcel.writeInt(positionInRow);
        parcel.writeInt(rowCount);
        parcel.writeInt(rowPosition);
        parcel.writeString(pageName);
        parcel.writeInt(isCurated ? 1 : 0);
        parcel.writeString(bucketId);
        parcel.writeString(bucketName);
        parcel.writeStringList(bucketTags);
        parcel.writeString(catalogTypes);
        parcel.writeParcelable(aggregationContentSource, flags);
        parcel.writeInt(itemPosition);
        parcel.writeParcelable(pillMetadata, flags);
    }

    /**
     * Returns an empty string rather than null when links or the self link is missing, whereas
     * appPlayLink, appLink and webLink return null.
     */
    public String selfLink() {
        return (links != null && links.getSelf() != null) ? links.getSelf() : "";
    }

    public String appPlayLink() {
        return (links == null) ? null : links.getAppPlay();
    }

    public String pickerLink() {
        return (links != null && links.getPicker() != null) ? links.getPicker() : "";
    }

    /**
     * The suffix starts with &, so it only joins cleanly onto a link that already has a query
     * string; with no picker link the result is just the suffix.
     */
    public String livePickerLink() {
        return pickerLink() + "&orderType=live";
    }

    public String sfbPickerLink() {
        return pickerLink() + "&orderType=sfb";
    }

    @Nullable
    public String appLink() {
        return (links == null) ? null : links.getAppLink();
    }

    @Nullable
    public String webLink() {
        return (links == null) ? null : links.getWebLink();
    }

    public boolean hasCatalog() {
        return catalog != null && !catalog.isEmpty();
    }

    public boolean isCurated() {
        return isCurated;
    }

    public abstract boolean isValid();

    @Nullable
    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    @Nullable
    public String getBucketName() {
        return bucketName;
    }

    /**
     * Returns a new empty list when no tags are set, so additions to that list are not kept.
     */
    public List<String> getBucketTags() {
        return bucketTags != null ? bucketTags : new ArrayList<>();
    }

    /**
     * Joins catalog names with " - " (for example, Film and Series give Film - Series) and caches
     * the result in catalogTypes. Later catalog changes are not reflected, and a null or empty
     * catalog yields an empty string.
     */
    @NonNull
    public String getCatalogNames() {
        if (catalogTypes != null) return catalogTypes;
        if (catalog == null) {
            catalogTypes = "";
            return catalogTypes;
        }
        final StringJoiner joiner = new StringJoiner(" - ");
        for (CatalogItem item : catalog) {
            joiner.add(item.getName());
        }
        catalogTypes = joiner.toString();
        return catalogTypes;
    }

    /**
     * Picks the first item flagged preferred, failing that the first item of the highest-ranked
     * type in catalogTypePriorityOrder, failing that the first item. For a catalog of league then
     * film with no preferred flag, film is returned. Returns null only for a null or empty
     * catalog.
     */
    @Nullable
    public CatalogItem getPreferredOrTopCatalog() {
        if (hasCatalog()) {
            for (CatalogItem item : catalog) {
                if (item.getPreferred() != null && item.getPreferred()) {
                    return item;
                }
            }
            for (final String type : catalogTypePriorityOrder) {
                for (CatalogItem item : catalog) {
                    if (item.getType() != null && item.getType().equals(type)) {
                        return item;
                    }
                }
            }
            return catalog.get(0);
        }
        return null;
    }

    /**
     * Same ranking as getPreferredOrTopCatalog, without the preferred check.
     */
    @Nullable
    public CatalogItem getTopCatalog() {
        if (hasCatalog()) {
            for (String type : catalogTypePriorityOrder) {
                for (CatalogItem item : catalog) {
                    if (item.getType() != null && item.getType().equals(type)) {
                        return item;
                    }
                }
            }
            return catalog.get(0);
        }
        return null;
    }

    @NonNull
    public String getPreferredOrTopCatalogId() {
        CatalogItem item = getPreferredOrTopCatalog();
        return item != null ? item.getId() : "";
    }

    /**
     * Copies bucket data into the transient fields. The int id becomes a string, so 42 becomes
     * "42"; curated is false when the bucket has no metadata; and the tag list is the bucket's own
     * list object, not a copy.
     */
    public void setInfoFromBucket(Bucket bucket) {
        isCurated = bucket.metadata != null && bucket.metadata.curated;
        bucketId = "" + bucket.id;
        bucketName = bucket.name;
        bucketTags = bucket.tags;
    }

    public ImageFormat getImageFormat() {
        return imageFormat == null ? ImageFormat.SIXTEEN_BY_NINE : imageFormat;
    }

    public int getPositionInRow() {
        return positionInRow;
    }

    public void setPositionInRow(int position) {
        positionInRow = position;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int count) {
        rowCount = count;
    }

    public void setRowPosition(int position) {
        rowPosition = position;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getRowPosition() {
        return rowPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public String getPageName() {
        return pageName;
    }

    public String getAggregationContentSourceId() {
        return aggregationContentSource != null ? aggregationContentSource.getAggregationContentSourceId() : null;
    }

    //Figure out if any catalog item of the current content is a series
    public boolean isSeries() {
        if (catalog == null || catalog.isEmpty()) {
            return false;
        }
        // check if the current content is a series
        for (CatalogItem item : catalog) {
            // Unlike the ranking helpers, this type check ignores case, so SERIES also counts.
            if (item.getType() != null && item.getType().equalsIgnoreCase(seriesCatalogType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Requires the exact same runtime class, so different subclasses never compare equal.
     * Transient placement fields, aggregationContentSource and isPersonalized are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseBucketContent that = (BaseBucketContent) o;
        return score == that.score &&
                Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(type, that.type) &&
                Objects.equals(buttonOverrideText, that.buttonOverrideText) &&
                Objects.equals(catalog, that.catalog) &&
                size == that.size &&
                Objects.equals(imageFormat, that.imageFormat) &&
                Objects.equals(links, that.links) &&
                Objects.equals(pillMetadata, that.pillMetadata);
    }

  /**
   * Hashes a subset of the fields equals compares, leaving out catalog and pillMetadata, so equal
   * objects still hash alike.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, name, type, score, buttonOverrideText, size, imageFormat, links);
  }

    /**
     * Base default of an empty string; subclasses can override it.
     */
    @Nullable
    public String getAuthTypes() {
        return "";
    }
}
