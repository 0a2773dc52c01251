/*
 * Holds one video on demand item with its nested source, image, link, category, tracking and ad
 * values, and copies the whole tree into a Parcel and back. Each class pairs a Parcel constructor
 * with writeToParcel, and the two must handle the same fields in the same order, because a Parcel
 * keeps no field names. The top level writes eight strings, two nullable Integers, the auth type
 * list, eight nested Parcelables and then preRollUrl; the nested classes write only strings. Null
 * fields survive the round trip at every level.
 */
package com.solrotix.watchespn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A video on demand item as the content service returns it (see the VOD fields of the GraphQL
 * queries in ContentFetcher): its identity, dates, duration in seconds, the pre-roll and main
 * sources, image, web link, tracking names and ad bundle. preRollUrl is not part of the response; the
 * playback session sets it once the pre-roll ad URL has been built. Parcelable so it can travel in
 * an intent.
 */
public class VOD implements Parcelable {
    /**
     * Android uses this creator to rebuild a VOD from a Parcel and to allocate arrays of VOD; it
     * must stay a public static field named CREATOR for the framework to find it.
     */
    public static final Creator<VOD> CREATOR = new Creator<VOD>() {
        @Override
        public VOD createFromParcel(Parcel in) {
            return new VOD(in);
        }

        @Override
        public VOD[] newArray(int size) {
            return new VOD[size];
        }
    };

    public String id;
    public String name;
    public String language;
    public String origination;
    public String coverageType;
    public String originalPublishDate;
    public String lastModifiedDate;
    public String expirationDate;
    /**
     * Boxed so a missing value stays null, which is why the parcel code uses writeValue and
     * readValue rather than writeInt and readInt.
     */
    public Integer score;
    public Integer duration;
    public List<String> authTypes;
    public Source prerollSource;
    public Source normalSource;
    public Image image;
    public Links links;
    public Category sport;
    public Category league;
    public Tracking tracking;
    public Ad ad;
    /**
     * transient matters only to serialization that honours the keyword; the Parcel code still
     * writes and reads this field explicitly, as the last value.
     */
    private transient String preRollUrl;

    /**
     * Leaves every field null, nested objects included, so any reader of these fields must expect
     * nulls.
     */
    public VOD() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or moving a field on one
     * side only shifts every later read and garbles or breaks the rebuilt object.
     */
    protected VOD(Parcel in) {
        id = in.readString();
        name = in.readString();
        language = in.readString();
        origination = in.readString();
        coverageType = in.readString();
        originalPublishDate = in.readString();
        lastModifiedDate = in.readString();
        expirationDate = in.readString();
        // readValue hands back the Integer or null that writeValue stored, so a missing score or
        // duration does not turn into 0.
        score = (Integer) in.readValue(Integer.class.getClassLoader());
        duration = (Integer) in.readValue(Integer.class.getClassLoader());
        // Returns null when a null list was written, otherwise a new ArrayList holding the
        // strings.
        authTypes = in.createStringArrayList();
        // Each nested object is read with its own class's loader; a null written by
        // writeParcelable comes back as null.
        prerollSource = in.readParcelable(Source.class.getClassLoader());
        normalSource = in.readParcelable(Source.class.getClassLoader());
        image = in.readParcelable(Image.class.getClassLoader());
        links = in.readParcelable(Links.class.getClassLoader());
        sport = in.readParcelable(Category.class.getClassLoader());
        league = in.readParcelable(Category.class.getClassLoader());
        tracking = in.readParcelable(Tracking.class.getClassLoader());
        ad = in.readParcelable(Ad.class.getClassLoader());
        // The last read matches the last write, so a pre-roll URL set before parcelling survives
        // the trip.
        preRollUrl = in.readString();
    }

    /**
     * flags is passed unchanged to every nested writeParcelable call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(language);
        dest.writeString(origination);
        dest.writeString(coverageType);
        dest.writeString(originalPublishDate);
        dest.writeString(lastModifiedDate);
        dest.writeString(expirationDate);
        dest.writeValue(score);
        dest.writeValue(duration);
        // A null list is written as a null marker rather than as an empty list, so the reader can
        // tell the two apart.
        dest.writeStringList(authTypes);
        dest.writeParcelable(prerollSource, flags);
        dest.writeParcelable(normalSource, flags);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(links, flags);
        dest.writeParcelable(sport, flags);
        dest.writeParcelable(league, flags);
        dest.writeParcelable(tracking, flags);
        dest.writeParcelable(ad, flags);
        // Must stay last to line up with the final read in the Parcel constructor.
        dest.writeString(preRollUrl);
    }

    /**
     * Zero because no file descriptors are written, at this level or in any nested class.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null until the session has built the pre-roll URL.
     */
    @Nullable
    public String preRollUrl() {
        return preRollUrl;
    }

    /**
     * Accepts null, which puts preRollUrl() back in its unset state.
     */
    public void setPreRollUrl(@Nullable String preRollUrl) {
        this.preRollUrl = preRollUrl;
    }

    /**
     * Null without tracking.
     */
    @Nullable
    public String trackingLeagueName() {
        return tracking != null ? tracking.leagueName : null;
    }

    /**
     * Null without tracking, or when tracking carries no sport name.
     */
    @Nullable
    public String trackingSportName() {
        return tracking != null ? tracking.sportName : null;
    }

    /**
     * The ad bundle (show code); null without ad data.
     */
    @Nullable
    public String adBundle() {
        return ad != null ? ad.bundle : null;
    }

    /**
     * The pre-roll or main source of the item: a URL with its authorization type and authorization
     * URL, parcelled as three strings in declaration order.
     */
    public static class Source implements Parcelable {
        public static final Creator<Source> CREATOR = new Creator<Source>() {
            @Override
            public Source createFromParcel(Parcel in) {
                return new Source(in);
            }

            @Override
            public Source[] newArray(int size) {
                return new Source[size];
            }
        };

        public String url;
        public String authorizationType;
        public String authorizationUrl;

        public Source() {
        }

        /**
         * Reads url, authorizationType and authorizationUrl in the same order writeToParcel writes
         * them.
         */
        protected Source(Parcel in) {
            url = in.readString();
            authorizationType = in.readString();
            authorizationUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(authorizationType);
            dest.writeString(authorizationUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Holds a single image URL; the parcel carries only that string.
     */
    public static class Image implements Parcelable {
        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        public String url;

        public Image() {
        }

        protected Image(Parcel in) {
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Holds the item's web link as a single string.
     */
    public static class Links implements Parcelable {
        public static final Creator<Links> CREATOR = new Creator<Links>() {
            @Override
            public Links createFromParcel(Parcel in) {
                return new Links(in);
            }

            @Override
            public Links[] newArray(int size) {
                return new Links[size];
            }
        };

        public String web;

        public Links() {
        }

        protected Links(Parcel in) {
            web = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(web);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * A sport or a league the item belongs to (the sport and league objects of the response).
     */
    public static class Category implements Parcelable {
        public static final Creator<Category> CREATOR = new Creator<Category>() {
            @Override
            public Category createFromParcel(Parcel in) {
                return new Category(in);
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };

        public String id;
        public String name;
        public String abbreviation;
        public String code;

        public Category() {
        }

        /**
         * The four strings must be read in their write order: id, name, abbreviation, code.
         */
        protected Category(Parcel in) {
            id = in.readString();
            name = in.readString();
            abbreviation = in.readString();
            code = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(abbreviation);
            dest.writeString(code);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Holds the names behind trackingLeagueName() and trackingSportName(); name itself has no
     * accessor on VOD.
     */
    public static class Tracking implements Parcelable {
        public static final Creator<Tracking> CREATOR = new Creator<Tracking>() {
            @Override
            public Tracking createFromParcel(Parcel in) {
                return new Tracking(in);
            }

            @Override
            public Tracking[] newArray(int size) {
                return new Tracking[size];
            }
        };

        public String name;
        public String sportName;
        public String leagueName;

        public Tracking() {
        }

        protected Tracking(Parcel in) {
            name = in.readString();
            sportName = in.readString();
            leagueName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(sportName);
            dest.writeString(leagueName);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * The ad data; bundle is what adBundle() returns, while sport has no accessor on VOD.
     */
    public static class Ad implements Parcelable {
        public static final Creator<Ad> CREATOR = new Creator<Ad>() {
            @Override
            public Ad createFromParcel(Parcel in) {
                return new Ad(in);
            }

            @Override
            public Ad[] newArray(int size) {
                return new Ad[size];
            }
        };

        public String sport;
        public String bundle;

        public Ad() {
        }

        /**
         * Reads sport and then bundle, the order writeToParcel uses.
         */
        protected Ad(Parcel in) {
            sport = in.readString();
            bundle = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sport);
            dest.writeString(bundle);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
