/*
 * Models one airing as an Android Parcelable value object so it can be passed between components.
 * The Parcel constructor and writeToParcel must visit the same fields in the same order with the
 * same encodings. Ten private nested types hold the source, network, sport, league, links,
 * program, tracking, image, package and brand data, and each has its own Parcel logic and
 * value-based equality. Public query methods derive answers from these fields: they classify the
 * airing type, check which auth types are listed, and pull nested values with empty-string or null
 * fallbacks. equals and hashCode cover the same field set, so instances behave consistently in
 * hashed collections.
 */
package com.solrotix.watchespn.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Airing implements Parcelable {
    /**
     * The Android Parcelable mechanism looks up this static CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<Airing> CREATOR = new Creator<Airing>() {
        @Override
        public Airing createFromParcel(Parcel in) {
            return new Airing(in);
        }

        @Override
        public Airing[] newArray(int size) {
            return new Airing[size];
        }
    };

    /**
     * The classifying methods below match these type strings exactly and case-sensitively against
     * the type field through TextUtils.equals. UPCOMING and OVER are private, but live() still
     * counts them as live.
     */
    public static final String TYPE_REPLAY = "REPLAY";
    public static final String TYPE_LIVE = "LIVE";
    private static final String TYPE_UPCOMING = "UPCOMING";
    public static final String TYPE_VOD = "VOD";
    private static final String TYPE_OVER = "OVER";
    /**
     * These auth type strings are looked up in authTypes with List.contains, so matching is exact
     * and case-sensitive: a list entry "mvpd" would not satisfy canMvpdAuth().
     */
    public static final String AUTH_TYPE_MVPD = "MVPD";
    public static final String AUTH_TYPE_ISP = "ISP";
    public static final String AUTH_TYPE_DIRECT = "DIRECT";
    public static final String AUTH_TYPE_OPEN = "OPEN";
    /**
     * liveLinearBroadcast() compares this exactly and case-sensitively against the network type,
     * so "Linear" would not match.
     */
    private static final String BROADCAST_TYPE_LINEAR = "linear";

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side only shifts every later read
     * and yields a corrupted object. Nested objects come back through readParcelable with their
     * own class loaders.
     */
    protected Airing(Parcel in) {
        id = in.readString();
        seriesId = in.readString();
        airingId = in.readString();
        simulcastAiringId = in.readString();
        name = in.readString();
        shortName = in.readString();
        feedName = in.readString();
        feedType = in.readString();
        language = in.readString();
        image = in.readParcelable(Image.class.getClassLoader());
        description = in.readString();
        type = in.readString();
        startDateTime = in.readString();
        shortDate = in.readString();
        endDateTime = in.readString();
        originalAiringStartDateTime = in.readString();
        firstPresented = in.readString();
        source = in.readParcelable(Source.class.getClassLoader());
        network = in.readParcelable(Network.class.getClassLoader());
        sport = in.readParcelable(Sport.class.getClassLoader());
        league = in.readParcelable(League.class.getClassLoader());
        links = in.readParcelable(Links.class.getClassLoader());
        program = in.readParcelable(Program.class.getClassLoader());
        tracking = in.readParcelable(Tracking.class.getClassLoader());
        // authTypes is read as a plain string list, matching writeStringList on the write side.
        authTypes = in.createStringArrayList();
        adobeRSS = in.readString();
        // Nullable Long fields use a presence byte: 0 means null and no long follows, and any
        // other value means a long follows. For example, a duration of 5400 is written as byte 1
        // followed by 5400, and a null duration as a lone byte 0.
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readLong();
        }
        if (in.readByte() == 0) {
            eventId = null;
        } else {
            eventId = in.readLong();
        }
        if (in.readByte() == 0) {
            gameId = null;
        } else {
            gameId = in.readLong();
        }
        if (in.readByte() == 0) {
            seekInSeconds = null;
        } else {
            seekInSeconds = in.readLong();
        }

        // Nullable Boolean fields use one byte with three states: 0 is null, 1 is true, and any
        // other value (writeToParcel uses 2) is false.
        byte tmpRequiresLinearPlayback = in.readByte();
        requiresLinearPlayback = tmpRequiresLinearPlayback == 0 ? null : tmpRequiresLinearPlayback == 1;
        tier = in.readString();
        byte tmpIncludeSponsor = in.readByte();
        includeSponsor = tmpIncludeSponsor == 0 ? null : tmpIncludeSponsor == 1;
        // The typed lists are rebuilt with the nested types' CREATORs, because writeTypedList
        // stores only each element's fields and not its class.
        packages = in.createTypedArrayList(Package.CREATOR);
        purchaseImage = in.readParcelable(Image.class.getClassLoader());
        pickerImage = in.readParcelable(Image.class.getClassLoader());
        brands = in.createTypedArrayList(Brand.CREATOR);
        byte tmpIsPPV = in.readByte();
        isPPV = tmpIsPPV == 0 ? null : tmpIsPPV == 1;
        byte tmpIsPurchasable = in.readByte();
        isPurchasable = tmpIsPurchasable == 0 ? null : tmpIsPurchasable == 1;
    }

    /**
     * The string and number fields are public and can be set directly, while nested objects stay
     * private and are reached only through the accessor methods below.
     */
    public String id;
    public String seriesId;
    public String airingId;
    public String simulcastAiringId;
    public String name;
    public String shortName;
    public String feedName;
    public String feedType;
    public String language;
    private Image image;
    public String description;
    public String type;
    public String startDateTime;
    public String shortDate;
    public String endDateTime;
    public String originalAiringStartDateTime;
    public String firstPresented;
    private Source source;
    private Network network;
    private Sport sport;
    private League league;
    private Links links;
    private Program program;
    private Tracking tracking;
    /**
     * May be null; every canXxxAuth() method then reports false.
     */
    public List<String> authTypes;
    public String adobeRSS;
    public Long duration;
    public Long eventId;
    public Long gameId;
    public Long seekInSeconds;
    /**
     * Kept as a Boolean so that "absent" survives parceling; requiresLinearPlayback() treats null
     * as true.
     */
    private Boolean requiresLinearPlayback;
    /**
     * isPrimary() compares this case-insensitively against "PRIMARY".
     */
    private String tier;
    /**
     * isSponsored() treats null as false.
     */
    private Boolean includeSponsor;
    private List<Package> packages;
    private Image purchaseImage;
    private Image pickerImage;
    private List<Brand> brands;
    public Boolean isPPV;
    public Boolean isPurchasable;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(seriesId);
        dest.writeString(airingId);
        dest.writeString(simulcastAiringId);
        dest.writeString(name);
        dest.writeString(shortName);
        dest.writeString(feedName);
        dest.writeString(feedType);
        dest.writeString(language);
        dest.writeParcelable(image, flags);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeString(startDateTime);
        dest.writeString(shortDate);
        dest.writeString(endDateTime);
        dest.writeString(originalAiringStartDateTime);
        dest.writeString(firstPresented);
        dest.writeParcelable(source, flags);
        dest.writeParcelable(network, flags);
        dest.writeParcelable(sport, flags);
        dest.writeParcelable(league, flags);
        dest.writeParcelable(links, flags);
        dest.writeParcelable(program, flags);
        dest.writeParcelable(tracking, flags);
        dest.writeStringList(authTypes);
        dest.writeString(adobeRSS);
        // The presence byte comes before the value so the reader knows whether a long follows;
        // without it, a null could not be told apart from a stored number.
        if (duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(duration);
        }
        if (eventId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(eventId);
        }
        if (gameId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(gameId);
        }
        if (seekInSeconds == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(seekInSeconds);
        }

        // Three-state encoding: null is written as 0, true as 1 and false as 2, and the
        // constructor decodes it with its "== 1" test.
        dest.writeByte((byte) (requiresLinearPlayback == null ? 0 : requiresLinearPlayback ? 1 : 2));
        dest.writeString(tier);
        dest.writeByte((byte) (includeSponsor == null ? 0 : includeSponsor ? 1 : 2));
        // Each element is written through its own writeToParcel, which is why the reader must pass
        // the matching CREATOR.
        dest.writeTypedList(packages);
        dest.writeParcelable(purchaseImage, flags);
        dest.writeParcelable(pickerImage, flags);
        dest.writeTypedList(brands);
        dest.writeByte((byte) (isPPV == null ? 0 : isPPV ? 1 : 2));
        dest.writeByte((byte) (isPurchasable == null ? 0 : isPurchasable ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only when a network is present, its type is exactly "linear", and the airing type is
     * not REPLAY. On a linear network, an airing of type "LIVE", "UPCOMING" or null therefore
     * qualifies.
     */
    public boolean liveLinearBroadcast() {
        return network != null
               && network.type != null
               && TextUtils.equals(network.type, BROADCAST_TYPE_LINEAR)
               && !replay();
    }

    /**
     * Exact match on the type field; a null type gives false.
     */
    public boolean replay() {
        return TextUtils.equals(type, TYPE_REPLAY);
    }

    public boolean over() {
        return TextUtils.equals(type, TYPE_OVER);
    }

    public boolean upcoming() {
        return TextUtils.equals(type, TYPE_UPCOMING);
    }

    /**
     * Counts UPCOMING and OVER as live as well as LIVE, so upcoming() or over() can be true at the
     * same time as live(). A null type gives false.
     */
    public boolean live() {
        return TextUtils.equals(type, TYPE_LIVE) || TextUtils.equals(type, TYPE_UPCOMING) || TextUtils.equals(type, TYPE_OVER);
    }

    /**
     * Collapses the three live-family types into "LIVE" and passes every other value through
     * unchanged. For example, "OVER" returns "LIVE", "VOD" returns "VOD", and a null type returns
     * null.
     */
    public String normalizedType() {
        if (live()) {
            return TYPE_LIVE;
        }

        return type;
    }

    /**
     * Returns "2" only when three conditions hold: the source is not marked as shared inventory,
     * its heartbeat flag is true, and its pass-through ads flag is not true. Any other combination
     * gives "1". With no source, sharedAdInventory() is false but hasEspnId3Heartbeats() is also
     * false, so the result is "1".
     */
    public String nielsenAdLoadType() {
        if (!sharedAdInventory() && hasEspnId3Heartbeats() && !hasPassThroughAds()) {
            return "2";
        }

        return "1";
    }

    /**
     * Exact, case-sensitive match of commercialReplacement against "SHARED INV"; a missing source
     * counts as not shared.
     */
    private boolean sharedAdInventory() {
        return source != null && TextUtils.equals(source.commercialReplacement, "SHARED INV");
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a source whose url is null or blank
     * is not playable.
     */
    public boolean playable() {
        return source != null && !TextUtils.isEmpty(sourceUrl());
    }

    /**
     * Returns false without consulting any field.
     */
    public boolean isBlackedOut() { return false; }

    /**
     * @deprecated Use {@link #sourceUrl()}
     */
    @Deprecated
    public String defaultStartSessionUrl() {
        // Delegates unchanged, so it has the same null and empty behaviour as sourceUrl().
        return sourceUrl();
    }

    /**
     * Returns "" only when source is absent; a present source with a null url yields null.
     */
    public String sourceUrl() {
        return source != null ? source.url : "";
    }

    /**
     * Lowercasing with Locale.ROOT keeps the match independent of the device locale; under a
     * Turkish locale, for instance, "SHIELD" would lowercase to a dotless i and fail to match.
     * "Shield", "SHIELD" and "shield" all match here.
     */
    public boolean isShieldAuth() {
        if (source == null || source.authorizationType == null) {
            return false;
        }
        return TextUtils.equals(source.authorizationType.toLowerCase(Locale.ROOT), "shield");
    }

    /**
     * The sport, league, network, program-code and image accessors return "" when the nested
     * object is missing. When the object is present they pass its field through unchanged, so they
     * can still return null.
     */
    public String sportName() {
        return sport != null ? sport.name : "";
    }

    public String sportCode() {
        return sport != null ? sport.code : "";
    }

    public String sportId() {
        return sport != null ? sport.id : "";
    }

    public String sportUid() {
        return sport != null ? sport.uid : "";
    }

    public String leagueName() {
        return league != null ? league.name : "";
    }

    public String leagueId() {
        return league != null ? league.id : "";
    }

    public String leagueUid() {
        return league != null ? league.uid : "";
    }

    public String programCode() {
        return program != null ? program.code : "";
    }

    /**
     * Checking for null before reading isStudio avoids unboxing a null Boolean, which would throw
     * NullPointerException; a missing program or a missing flag both read as false.
     */
    public boolean isStudio() {
        return program != null && program.isStudio != null && program.isStudio;
    }

    /**
     * Unlike the neighbouring accessors, this also maps a null program id to "", so it never
     * returns null.
     */
    public String programId() {
        return program != null && program.id != null ? program.id : "";
    }

    public String imageUrl() {
        return image != null ? image.url : "";
    }

    public String networkId() {
        return network != null ? network.id : "";
    }

    public String networkName() {
        return network != null ? network.name : "";
    }

    /**
     * @deprecated Use {@link #canIspAuth()}
     */
    @Deprecated
    public boolean isIpAuth() {
        // Delegates to canIspAuth(), so the answer comes from the authTypes list.
        return canIspAuth();
    }

    /**
     * Each source flag reads as false when the source or the flag itself is null, which avoids
     * unboxing null.
     */
    public boolean hasPassThroughAds() {
        return source != null && source.hasPassThroughAds != null && source.hasPassThroughAds;
    }

    public boolean hasEspnId3Heartbeats() {
        return source != null && source.hasEspnId3Heartbeats != null && source.hasEspnId3Heartbeats;
    }

    public boolean hasNielsenWatermarks() {
        return source != null && source.hasNielsenWatermarks != null && source.hasNielsenWatermarks;
    }

    /**
     * Falls back to the airing id when tracking is absent or its trackingId is null or "". The
     * fallback can itself be null if id was never set.
     */
    public String trackingId() {
        if (tracking != null && !TextUtils.isEmpty(tracking.trackingId)) return tracking.trackingId;

        return id;
    }

    /**
     * Returns "" only when tracking is absent; a present tracking object can still yield null.
     */
    public String nielsenCrossId1() {
        return tracking != null ? tracking.nielsenCrossId1 : "";
    }

    public String nielsenCrossId2() {
        return tracking != null ? tracking.nielsenCrossId2 : "";
    }

    /**
     * Returns false when authTypes is null; otherwise it does an exact list lookup. A list of
     * ["ISP", "MVPD"], for example, makes both canIspAuth() and canMvpdAuth() true.
     */
    public boolean canMvpdAuth() {
        return authTypes != null && authTypes.contains(AUTH_TYPE_MVPD);
    }

    public boolean canIspAuth() {
        return authTypes != null && authTypes.contains(AUTH_TYPE_ISP);
    }

    public boolean canDirectAuth() {
        return authTypes != null && authTypes.contains(AUTH_TYPE_DIRECT);
    }

    public boolean canOpenAuth() {
        return authTypes != null && authTypes.contains(AUTH_TYPE_OPEN);
    }

    public boolean isSponsored() {
        // Unboxes only after the null check, so a missing value gives false instead of throwing.
        return includeSponsor != null ? includeSponsor : false;
    }

    /**
     * Reduces the package list to a set of names, so duplicates collapse: packages named "A", "B",
     * "A" give {"A", "B"}. A null name is kept as a null element, and order is not preserved
     * because a HashSet is used. The result cannot be modified, and a null or empty list returns
     * the shared empty set.
     */
    public Set<String> packages() {
        if (packages != null && !packages.isEmpty()) {
            Set<String> pkgSet = new HashSet<>(packages.size());
            for (Package pkg : packages) {
                pkgSet.add(pkg.name);
            }
            return Collections.unmodifiableSet(pkgSet);
        }

        return Collections.emptySet();
    }

    /**
     * Unlike the other Boolean flags, a missing value defaults to true here: null or true give
     * true, and only an explicit false gives false.
     */
    public boolean requiresLinearPlayback() {
        return requiresLinearPlayback == null || requiresLinearPlayback;
    }

    public boolean isPrimary() {
        // Case-insensitive, so "primary" and "Primary" both match; a null tier gives false.
        return tier != null && tier.equalsIgnoreCase("PRIMARY");
    }

    public String shareUrl() {
        // This and the two image URL accessors return null, not "", when the nested object is
        // missing.
        return links != null ? links.mobileShare : null;
    }

    public String purchaseImageUrl() {
        return purchaseImage != null ? purchaseImage.url : null;
    }

    public String pickerImageUrl() {
        return pickerImage != null? pickerImage.url : null;
    }

    /**
     * These package-private brand accessors read only the first brand in the list and ignore any
     * others. They return null when the list is null or empty, or when the chosen field is null.
     */
    String brandId() {
        Brand brand = getFirstBrand();
        return brand != null ? brand.id : null;
    }

    String brandName() {
        Brand brand = getFirstBrand();
        return brand != null ? brand.name : null;
    }

    String brandType() {
        Brand brand = getFirstBrand();
        return brand != null ? brand.type : null;
    }

    private Brand getFirstBrand() {
        // Checks for both a null and an empty list before calling get(0), which would otherwise
        // throw.
        return brands != null && !brands.isEmpty() ? brands.get(0) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Airing airing = (Airing) o;
        return Objects.equals(id, airing.id) &&
               Objects.equals(airingId, airing.airingId) &&
               Objects.equals(simulcastAiringId, airing.simulcastAiringId) &&
               Objects.equals(name, airing.name) &&
               Objects.equals(shortName, airing.shortName) &&
               Objects.equals(feedName, airing.feedName) &&
               Objects.equals(feedType, airing.feedType) &&
               Objects.equals(language, airing.language) &&
               Objects.equals(image, airing.image) &&
               Objects.equals(description, airing.description) &&
               Objects.equals(type, airing.type) &&
               Objects.equals(startDateTime, airing.startDateTime) &&
               Objects.equals(shortDate, airing.shortDate) &&
               Objects.equals(endDateTime, airing.endDateTime) &&
               Objects.equals(originalAiringStartDateTime, airing.originalAiringStartDateTime) &&
               Objects.equals(firstPresented, airing.firstPresented) &&
               Objects.equals(source, airing.source) &&
               Objects.equals(network, airing.network) &&
               Objects.equals(sport, airing.sport) &&
               Objects.equals(league, airing.league) &&
               Objects.equals(links, airing.links) &&
               Objects.equals(program, airing.program) &&
               Objects.equals(tracking, airing.tracking) &&
               Objects.equals(authTypes, airing.authTypes) &&
               Objects.equals(adobeRSS, airing.adobeRSS) &&
               Objects.equals(duration, airing.duration) &&
               Objects.equals(eventId, airing.eventId) &&
               Objects.equals(gameId, airing.gameId) &&
               Objects.equals(seekInSeconds, airing.seekInSeconds) &&
               Objects.equals(requiresLinearPlayback, airing.requiresLinearPlayback) &&
               Objects.equals(tier, airing.tier) &&
               Objects.equals(includeSponsor, airing.includeSponsor) &&
               Objects.equals(packages, airing.packages) &&
               Objects.equals(purchaseImage, airing.purchaseImage) &&
               Objects.equals(pickerImage, airing.pickerImage) &&
                Objects.equals(brands, airing.brands) &&
               Objects.equals(isPPV, airing.isPPV) &&
               Objects.equals(isPurchasable, airing.isPurchasable);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, airingId, simulcastAiringId, name, shortName, feedName, feedType, language, image, description, type, startDateTime, shortDate, endDateTime, originalAiringStartDateTime, firstPresented, source, network, sport, league, links, program, tracking, authTypes, adobeRSS, duration, eventId, gameId, seekInSeconds, requiresLinearPlayback, tier, includeSponsor, packages, purchaseImage, pickerImage, brands, isPPV, isPurchasable);
    }

    /**
     * Each nested value type follows the same pattern as Airing: a CREATOR, a Parcel constructor
     * and writeToParcel kept in matching order, plus value-based equals and hashCode. Because the
     * types are private, only Airing's accessors expose their data.
     */
    private static class Image implements Parcelable {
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

        protected Image(Parcel in) {
            // Holds just one string, so the read and write sides each handle only url.
            url = in.readString();
        }

        public String url;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Image image = (Image) o;
            return Objects.equals(url, image.url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(url);
        }
    }

    private static class Source implements Parcelable {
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

        /**
         * The three Boolean flags use the same 0/1/2 byte encoding as Airing and are read in a
         * fixed order: pass-through ads, watermarks, heartbeats. writeToParcel must keep that
         * order.
         */
        protected Source(Parcel in) {
            url = in.readString();
            authorizationType = in.readString();
            byte tmpHasPassThroughAds = in.readByte();
            hasPassThroughAds = tmpHasPassThroughAds == 0 ? null : tmpHasPassThroughAds == 1;
            byte tmpHasNielsenWatermarks = in.readByte();
            hasNielsenWatermarks = tmpHasNielsenWatermarks == 0 ? null : tmpHasNielsenWatermarks == 1;
            byte tmpHasEspnId3Heartbeats = in.readByte();
            hasEspnId3Heartbeats = tmpHasEspnId3Heartbeats == 0 ? null : tmpHasEspnId3Heartbeats == 1;
            // Read last, after the three flag bytes, because that is where writeToParcel places
            // it.
            commercialReplacement = in.readString();
        }

        public String url;
        public String authorizationType;
        public Boolean hasPassThroughAds;
        public Boolean hasNielsenWatermarks;
        public Boolean hasEspnId3Heartbeats;
        public String commercialReplacement;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(authorizationType);
            dest.writeByte((byte) (hasPassThroughAds == null ? 0 : hasPassThroughAds ? 1 : 2));
            dest.writeByte((byte) (hasNielsenWatermarks == null ? 0 : hasNielsenWatermarks ? 1 : 2));
            dest.writeByte((byte) (hasEspnId3Heartbeats == null ? 0 : hasEspnId3Heartbeats ? 1 : 2));
            dest.writeString(commercialReplacement);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // Compares all six fields, including each nullable flag; a null flag equals only
            // another null flag.
            Source source = (Source) o;
            return Objects.equals(url, source.url) &&
                   Objects.equals(authorizationType, source.authorizationType) &&
                   Objects.equals(hasPassThroughAds, source.hasPassThroughAds) &&
                   Objects.equals(hasNielsenWatermarks, source.hasNielsenWatermarks) &&
                   Objects.equals(hasEspnId3Heartbeats, source.hasEspnId3Heartbeats) &&
                   Objects.equals(commercialReplacement, source.commercialReplacement);
        }

        @Override
        public int hashCode() {
            return Objects.hash(url, authorizationType, hasPassThroughAds, hasNielsenWatermarks, hasEspnId3Heartbeats, commercialReplacement);
        }
    }

    private static class Network implements Parcelable {
        public static final Creator<Network> CREATOR = new Creator<Network>() {
            @Override
            public Network createFromParcel(Parcel in) {
                return new Network(in);
            }

            @Override
            public Network[] newArray(int size) {
                return new Network[size];
            }
        };

        /**
         * isIpAuth is read last, after the six strings, with the same three-state byte that
         * writeToParcel uses.
         */
        protected Network(Parcel in) {
            id = in.readString();
            name = in.readString();
            type = in.readString();
            abbreviation = in.readString();
            shortName = in.readString();
            adobeResource = in.readString();
            byte tmpIsIpAuth = in.readByte();
            isIpAuth = tmpIsIpAuth == 0 ? null : tmpIsIpAuth == 1;
        }

        public String id;
        public String name;
        public String type;
        public String abbreviation;
        public String shortName;
        public String adobeResource;
        public Boolean isIpAuth;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(abbreviation);
            dest.writeString(shortName);
            dest.writeString(adobeResource);
            dest.writeByte((byte) (isIpAuth == null ? 0 : isIpAuth ? 1 : 2));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Network network = (Network) o;
            return Objects.equals(id, network.id) &&
                   Objects.equals(name, network.name) &&
                   Objects.equals(type, network.type) &&
                   Objects.equals(abbreviation, network.abbreviation) &&
                   Objects.equals(shortName, network.shortName) &&
                   Objects.equals(adobeResource, network.adobeResource) &&
                   Objects.equals(isIpAuth, network.isIpAuth);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, name, type, abbreviation, shortName, adobeResource, isIpAuth);
        }
    }

    private static class Sport implements Parcelable {
        public static final Creator<Sport> CREATOR = new Creator<Sport>() {
            @Override
            public Sport createFromParcel(Parcel in) {
                return new Sport(in);
            }

            @Override
            public Sport[] newArray(int size) {
                return new Sport[size];
            }
        };

        /**
         * Sport and League share the same five string fields and read them in the same order their
         * writeToParcel writes them.
         */
        protected Sport(Parcel in) {
            id = in.readString();
            uid = in.readString();
            name = in.readString();
            abbreviation = in.readString();
            code = in.readString();
        }

        public String id;
        public String uid;
        public String name;
        public String abbreviation;
        public String code;


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(uid);
            dest.writeString(name);
            dest.writeString(abbreviation);
            dest.writeString(code);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Sport sport = (Sport) o;
            return Objects.equals(id, sport.id) &&
                   Objects.equals(uid, sport.uid) &&
                   Objects.equals(name, sport.name) &&
                   Objects.equals(abbreviation, sport.abbreviation) &&
                   Objects.equals(code, sport.code);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, uid, name, abbreviation, code);
        }
    }

    private static class League implements Parcelable {
        public static final Creator<League> CREATOR = new Creator<League>() {
            @Override
            public League createFromParcel(Parcel in) {
                return new League(in);
            }

            @Override
            public League[] newArray(int size) {
                return new League[size];
            }
        };

        /**
         * Read order must stay id, uid, name, abbreviation, code to match writeToParcel below.
         */
        protected League(Parcel in) {
            id = in.readString();
            uid = in.readString();
            name = in.readString();
            abbreviation = in.readString();
            code = in.readString();
        }

        public String id;
        public String uid;
        public String name;
        public String abbreviation;
        public String code;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(uid);
            dest.writeString(name);
            dest.writeString(abbreviation);
            dest.writeString(code);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            League league = (League) o;
            return Objects.equals(id, league.id) &&
                   Objects.equals(uid, league.uid) &&
                   Objects.equals(name, league.name) &&
                   Objects.equals(abbreviation, league.abbreviation) &&
                   Objects.equals(code, league.code);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, uid, name, abbreviation, code);
        }
    }

    private static class Links implements Parcelable {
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

        /**
         * web comes first and mobileShare second on both the read and write sides.
         */
        protected Links(Parcel in) {
            web = in.readString();
            mobileShare = in.readString();
        }

        public String web;
        public String mobileShare;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(web);
            dest.writeString(mobileShare);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Links links = (Links) o;
            return Objects.equals(web, links.web) &&
                   Objects.equals(mobileShare, links.mobileShare);
        }

        @Override
        public int hashCode() {
            return Objects.hash(web, mobileShare);
        }
    }

    private static class Program implements Parcelable {
        public static final Creator<Program> CREATOR = new Creator<Program>() {
            @Override
            public Program createFromParcel(Parcel in) {
                return new Program(in);
            }

            @Override
            public Program[] newArray(int size) {
                return new Program[size];
            }
        };

        /**
         * isStudio is parceled last, after the three strings, using the three-state byte;
         * Airing.isStudio() treats a null value as false.
         */
        protected Program(Parcel in) {
            id = in.readString();
            code = in.readString();
            categoryCode = in.readString();
            byte tmpIsStudio = in.readByte();
            isStudio = tmpIsStudio == 0 ? null : tmpIsStudio == 1;
        }

        public String id;
        public String code;
        public String categoryCode;
        public Boolean isStudio;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(code);
            dest.writeString(categoryCode);
            dest.writeByte((byte) (isStudio == null ? 0 : isStudio ? 1 : 2));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Program program = (Program) o;
            return Objects.equals(id, program.id) &&
                   Objects.equals(code, program.code) &&
                   Objects.equals(categoryCode, program.categoryCode) &&
                   Objects.equals(isStudio, program.isStudio);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, code, categoryCode, isStudio);
        }
    }

    private static class Tracking implements Parcelable {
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

        /**
         * Four strings are read in the order writeToParcel writes them; changing one side alone
         * would misalign every string after it.
         */
        protected Tracking(Parcel in) {
            trackingId = in.readString();
            nielsenCrossId1 = in.readString();
            nielsenCrossId2 = in.readString();
            comscoreC6 = in.readString();
        }

        public String trackingId;
        public String nielsenCrossId1;
        public String nielsenCrossId2;
        public String comscoreC6;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(trackingId);
            dest.writeString(nielsenCrossId1);
            dest.writeString(nielsenCrossId2);
            dest.writeString(comscoreC6);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Tracking tracking = (Tracking) o;
            return Objects.equals(trackingId, tracking.trackingId) &&
                   Objects.equals(nielsenCrossId1, tracking.nielsenCrossId1) &&
                   Objects.equals(nielsenCrossId2, tracking.nielsenCrossId2) &&
                   Objects.equals(comscoreC6, tracking.comscoreC6);
        }

        @Override
        public int hashCode() {
            return Objects.hash(trackingId, nielsenCrossId1, nielsenCrossId2, comscoreC6);
        }
    }

    private static class Package implements Parcelable {
        public static final Creator<Package> CREATOR = new Creator<Package>() {
            @Override
            public Package createFromParcel(Parcel in) {
                return new Package(in);
            }

            @Override
            public Package[] newArray(int size) {
                return new Package[size];
            }
        };

        /**
         * Carries only a name; Airing.packages() reduces a list of these objects to a set of
         * names.
         */
        protected Package(Parcel in) {
            name = in.readString();
        }

        public String name;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Package aPackage = (Package) o;
            return Objects.equals(name, aPackage.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name);
        }
    }

    private static class Brand implements Parcelable {
        public static final Creator<Brand> CREATOR = new Creator<Brand>() {
            @Override
            public Brand createFromParcel(Parcel in) {
                return new Brand(in);
            }

            @Override
            public Brand[] newArray(int size) {
                return new Brand[size];
            }
        };

        /**
         * Airing's brand accessors read only the first Brand in its list.
         */
        protected Brand(Parcel in) {
            id = in.readString();
            name = in.readString();
            type = in.readString();
        }

        public String id;
        public String name;
        public String type;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Brand brand = (Brand) o;
            // Two brands are equal only when id, name and type all match, with nulls equal only to
            // nulls.
            return Objects.equals(id, brand.id) &&
                    Objects.equals(name, brand.name) &&
                    Objects.equals(type, brand.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, name, type);
        }
    }
}
