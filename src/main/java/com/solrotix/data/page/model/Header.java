/*
 * Header itself is a plain Gson-filled holder and does not implement Parcelable. Its two nested
 * types, HeaderImage and Video, do: each writes and reads its fields in one fixed order and
 * compares every field in equals. A @Nullable field stays null when the page JSON leaves its key
 * out.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

/**
 * The header of a page, filled by Gson from the page's "header" object: its texts, images, an
 * optional bucket whose first item the header shows, an optional button style and an optional
 * background video.
 */
public class Header {
    @Nullable
    public String name;
    @Nullable
    public String description;
    @Nullable
    public String subtitle;
    @Nullable
    public String subtitleTwo;
    @Nullable
    public HeaderImage titleImage;
    @Nullable
    public HeaderImage logoImage;
    @Nullable
    public HeaderImage backgroundImage;
    /**
     * A list kept alongside the single backgroundImage; either one may be null.
     */
    @Nullable
    public List<HeaderImage> backgroundImages;
    public Bucket bucket;
    @Nullable
    public ButtonStyle style;
    @Nullable
    public Video video;

    /**
     * An image of the header, with the format it was cut to.
     */
    public static class HeaderImage implements Parcelable {
        @Nullable
        public String href;
        @Nullable
        public ImageFormat imageFormat;

        public HeaderImage() {
        }

        /**
         * Reads href and then imageFormat, the order writeToParcel uses.
         */
        protected HeaderImage(Parcel in) {
            href = in.readString();
            // The class loader of ImageFormat is passed so the nested parcelable can be found. A
            // format written as null reads back as null.
            imageFormat = in.readParcelable(ImageFormat.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order must stay the same as in HeaderImage(Parcel).
            dest.writeString(href);
            dest.writeParcelable(imageFormat, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            HeaderImage that = (HeaderImage) o;
            // imageFormat is compared with ==, so only the same instance (or two nulls) matches.
            // href goes through Objects.equals instead.
            return Objects.equals(href, that.href) && imageFormat == that.imageFormat;
        }

        @Override
        public int hashCode() {
            return Objects.hash(href, imageFormat);
        }

        public static final Creator<HeaderImage> CREATOR = new Creator<HeaderImage>() {
            @Override
            public HeaderImage createFromParcel(Parcel in) {
                return new HeaderImage(in);
            }

            @Override
            public HeaderImage[] newArray(int size) {
                return new HeaderImage[size];
            }
        };
    }

    /**
     * The video a header plays in the background; it plays only when id is non-empty.
     */
    public static class Video implements Parcelable {
        @Nullable
        public String id;
        @Nullable
        public String title;
        @Nullable
        public String pageName;

        public Video() {
        }

        /**
         * Reads id, title, pageName in the order Video.writeToParcel writes them.
         */
        protected Video(Parcel in) {
            id = in.readString();
            title = in.readString();
            pageName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(pageName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Video video = (Video) o;
            // Two videos are equal only when all three strings match, with null equal to null.
            return Objects.equals(id, video.id) && Objects.equals(title, video.title)
                    && Objects.equals(pageName, video.pageName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, title, pageName);
        }

        /**
         * Parcel uses this to rebuild a Video through the protected constructor.
         */
        public static final Creator<Video> CREATOR = new Creator<Video>() {
            @Override
            public Video createFromParcel(Parcel in) {
                return new Video(in);
            }

            @Override
            public Video[] newArray(int size) {
                return new Video[size];
            }
        };
    }
}
