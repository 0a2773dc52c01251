/*
 * A page bucket: a tagged, named group of content entries with display metadata and background
 * images, passed around as a Parcelable. contents is an untyped list, so the Parcel round trip
 * relies on each entry being a type Parcel.writeList accepts and on the class loader given when
 * reading. Equality and hashing use only the id, name, metadata, tags and contents.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class Bucket implements Parcelable {
    public static final String CONTINUE_WATCHING_TAG = "CONTINUE_WATCHING";
    public static final String RECOMMENDED_FOR_YOU_TAG = "RECOMMENDED_FOR_YOU";

    public String description;
    public List<String> tags = new ArrayList<>();
    public int id;
    @Nullable
    public String name;
    public List<Object> contents = new ArrayList<>();
    public boolean isCarousel;
    public MetaData metadata;
    public Header.HeaderImage backgroundImage;
    public List<Header.HeaderImage> backgroundImages;

    @Nullable
    public InlineHeaderMetadata inlineHeaderMetadata;

    /**
     * Reads in the same order writeToParcel writes; each list is created fresh and filled by
     * readList, and description is read last because it is written last.
     */
    protected Bucket(Parcel in) {
        id = in.readInt();
        name = in.readString();
        metadata = in.readParcelable(MetaData.class.getClassLoader());
        tags = new ArrayList<>();
        // The class loader given to readList resolves the element classes, including any
        // Parcelable entries in contents.
        in.readList(tags, this.getClass().getClassLoader());
        contents = new ArrayList<>();
        in.readList(contents, this.getClass().getClassLoader());
        inlineHeaderMetadata = in.readParcelable(InlineHeaderMetadata.class.getClassLoader());
        backgroundImage = in.readParcelable(Header.HeaderImage.class.getClassLoader());
        backgroundImages = new ArrayList<>();
        in.readList(backgroundImages, Header.HeaderImage.class.getClassLoader());
        description = in.readString();
    }

    public Bucket() {
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeParcelable(metadata, flags);
        parcel.writeList(tags);
        parcel.writeList(contents);
        parcel.writeParcelable(inlineHeaderMetadata, flags);
        parcel.writeParcelable(backgroundImage, flags);
        parcel.writeList(backgroundImages);
        parcel.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Bucket> CREATOR = new Creator<Bucket>() {
        @Override
        public Bucket createFromParcel(Parcel in) {
            return new Bucket(in);
        }

        @Override
        public Bucket[] newArray(int size) {
            return new Bucket[size];
        }
    };

    /**
     * Description, carousel flag, background images and inline header metadata are ignored, so
     * buckets that differ only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Bucket bucket = (Bucket) o;
        return id == bucket.id &&
                Objects.equals(name, bucket.name) &&
                Objects.equals(metadata, bucket.metadata) &&
                Objects.equals(tags, bucket.tags) &&
                Objects.equals(contents, bucket.contents);
    }

  @Override
  public int hashCode() {
    return Objects.hash(id, name, metadata, tags, contents);
  }

    /**
     * Per-bucket display settings; curated feeds BaseBucketContent.setInfoFromBucket, which treats
     * missing metadata as not curated.
     */
    public static class MetaData implements Parcelable {
        public ContentSize size;
        public ImageFormat imageFormat;
        public boolean curated;

        /**
         * Reads size, image format and the curated flag in write order; curated travels as an int,
         * where 1 means true.
         */
        protected MetaData(Parcel in) {
            size = in.readParcelable(ContentSize.class.getClassLoader());
            imageFormat = in.readParcelable(ImageFormat.class.getClassLoader());
            curated = in.readInt() == 1;
        }

        public MetaData() {
        }

        @Override
        public void writeToParcel(@NonNull Parcel parcel, int flags) {
            parcel.writeParcelable(size, flags);
            parcel.writeParcelable(imageFormat, flags);
            parcel.writeInt(curated ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MetaData> CREATOR = new Creator<MetaData>() {
            @Override
            public MetaData createFromParcel(Parcel in) {
                return new MetaData(in);
            }

            @Override
            public MetaData[] newArray(int size) {
                return new MetaData[size];
            }
        };

        /**
         * Compares size and image format but not curated, so a curated and a non-curated MetaData
         * with the same layout are equal. hashCode uses size alone, which stays consistent with
         * this.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MetaData metaData = (MetaData) o;
            return size == metaData.size &&
                    imageFormat == metaData.imageFormat;
        }

        @Override
        public int hashCode() {
            return Objects.hash(size);
        }
    }
}
