/*
 * Models one playable stream entry (its source, auth types, packages, links, and lock and purchase
 * flags) and moves it between Android components as a Parcelable. The nested Source and Links
 * types are parceled inside it. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. Every can...Auth method routes through checkForAuthType over
 * authTypes, and live() reads the nested source type. The private dss holder backs the dss
 * accessors, and populateDssRecommendedContentIds can rewrite its id list from a set of available
 * ids.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class Stream implements Parcelable {

	/**
	 * live() compares this against source.type ignoring case, so "Live" or "LIVE" also match.
	 */
	public static final String SOURCE_LIVE_TYPE = "live";

	public String id;
	public String status;
	public int broadcastStartOffset;
	public String playFrom;
	public String name;
	public String duration;
	public int durationInSeconds;
	public Source source;
	public boolean isLocked;
	public String blackoutText;
	public List<String> authTypes;
	public List<String> packages;
	public Links links;
	public int score;
	public boolean isPPV;
	public boolean isPurchasable;
	/**
	 * errorMsg is not written to the parcel, so a Stream rebuilt from a Parcel has it null, yet it
	 * still takes part in equals and hashCode.
	 */
	public String errorMsg;
    /**
     * dss is not parceled either, so after a parcel round trip every dss accessor returns null and
     * populateDssRecommendedContentIds does nothing.
     */
    private Dss dss;

	/**
	 * The can...Auth methods match these values, ignoring case, against the entries of authTypes.
	 */
	public static final String AUTH_TYPE_MVPD = "mvpd";
	public static final String AUTH_TYPE_ISP = "isp";
	public static final String AUTH_TYPE_DIRECT = "direct";
	public static final String AUTH_TYPE_OPEN = "open";

	/**
	 * Fields go out in a fixed order that the Parcel constructor reads back, with booleans written
	 * as single bytes (1 or 0). A new field must be added at the same position on both sides, or
	 * every later field is read wrongly.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(status);
		dest.writeInt(broadcastStartOffset);
		dest.writeString(playFrom);
		dest.writeString(name);
		dest.writeString(duration);
		dest.writeInt(durationInSeconds);
		dest.writeParcelable(source, flags);
		dest.writeByte(isLocked ? (byte) 1 : 0);
		dest.writeString(blackoutText);
		dest.writeStringList(authTypes);
		dest.writeStringList(packages);
		dest.writeParcelable(links, flags);
		dest.writeInt(score);
		dest.writeByte(isPPV ? (byte) 1 : 0);
		dest.writeByte(isPurchasable ? (byte) 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Stream() {
	}

	/**
	 * Rebuilds a Stream from a parcel written by writeToParcel, where any nonzero byte reads as
	 * true. A string list written as null comes back as null, not as an empty list.
	 */
	protected Stream(Parcel in) {
		this.id = in.readString();
		this.status = in.readString();
		this.broadcastStartOffset = in.readInt();
		this.playFrom = in.readString();
		this.name = in.readString();
		this.duration = in.readString();
		this.durationInSeconds = in.readInt();
		// The nested Source and Links use their own class loaders to find their CREATORs, and a
		// value written as null reads back as null.
		this.source = in.readParcelable(Source.class.getClassLoader());
		this.isLocked = in.readByte() != 0;
		this.blackoutText = in.readString();
		this.authTypes = in.createStringArrayList();
		this.packages = in.createStringArrayList();
		this.links = in.readParcelable(Links.class.getClassLoader());
		this.score = in.readInt();
		this.isPPV = in.readByte() != 0;
		this.isPurchasable = in.readByte() != 0;
	}

	/**
	 * Parcel uses this to create instances, including typed list reads such as the streams list in
	 * Vod.
	 */
	public static final Creator<Stream> CREATOR = new Creator<Stream>() {
		@Override
		public Stream createFromParcel(Parcel in) {
			return new Stream(in);
		}

		@Override
		public Stream[] newArray(int size) {
			return new Stream[size];
		}
	};

	/**
	 * Holds a single appPlay string. Its only constructor takes a Parcel, so in this class it is
	 * built only from parcel data.
	 */
	public static class Links implements Parcelable {
		public String appPlay;

		protected Links(Parcel in) {
			appPlay = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(appPlay);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<Links> CREATOR = new Creator<Links>() {
			@Override
			public Links createFromParcel (Parcel in) {
				return new Links(in);
			}

			@Override
			public Links[] newArray (int size) {
				return new Links[size];
			}
		};

		@Override
		public boolean equals (Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			final Links links = (Links) o;
			return Objects.equals(appPlay, links.appPlay);
		}

		@Override
		public int hashCode () {
			return Objects.hash(appPlay);
		}
	}

	/**
	 * Describes where the stream comes from, and its type field decides live(). Equality and
	 * hashing use all three fields.
	 */
	public static class Source implements Parcelable {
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

		public Source() {
		}

		protected Source(Parcel in) {
			this.id = in.readString();
			this.name = in.readString();
			this.type = in.readString();
		}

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

		@Override
		public boolean equals (Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			final Source source = (Source) o;
			return Objects.equals(id, source.id) && Objects.equals(name, source.name) && Objects.equals(type, source.type);
		}

		@Override
		public int hashCode () {
			return Objects.hash(id, name, type);
		}
	}

	/**
	 * Checks, ignoring case, whether the given auth type is in the list.
	 * */
	public static boolean checkForAuthType (List<String> authTypes, String authType) {

		// A null or empty list gives false, and a null authType matches nothing. Each element must
		// be non-null, since equalsIgnoreCase is called on it. Example: ["MVPD","direct"] with
		// "mvpd" returns true on the first element.
		if (authTypes != null && !authTypes.isEmpty()) {
			for (String _authType : authTypes) {
				if (_authType.equalsIgnoreCase(authType)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Each can...Auth method checks one AUTH_TYPE constant against this stream's authTypes.
	 */
	public boolean canDirectAuth () {
		return checkForAuthType(authTypes, AUTH_TYPE_DIRECT);
	}

	public boolean canMvpdAuth () {
		return checkForAuthType(authTypes, AUTH_TYPE_MVPD);
	}

	public boolean canIspAuth () {
		return checkForAuthType(authTypes, AUTH_TYPE_ISP);
	}

	public boolean canOpenAuth () {
		return checkForAuthType(authTypes, AUTH_TYPE_OPEN);
	}

	public String getErrorMsg () {
		return errorMsg;
	}

	public void setErrorMsg (String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * dss reward token
	 *
	 * @return - String REWARD TOKEN OR null
	 */
	public String dssRewardToken() {
		return (this.dss != null) ? this.dss.rewardToken : null;
	}

	/**
	 * dss content id
	 *
	 * @return - String CONTENT ID OR null
	 */
	public String dssContentId() {
		return (this.dss != null) ? this.dss.contentId : null;
	}

	/**
	 * Returns the list held in dss directly, so a caller's edits change this stream's state and
	 * its equals result.
	 */
	public List<String> dssRecommendedContentIds() {
		return (this.dss != null) ? this.dss.recommendedContentIds : null;
	}

	/**
	 * Replaces the recommended ids with the available ids minus this stream's own content id.
	 * Nothing happens when dss is null.
	 */
	public void populateDssRecommendedContentIds(Set<String> availableContentIds) {
		if (this.dss == null) {
			return;
		}

		if (availableContentIds == null || availableContentIds.isEmpty()) {
			// Collections.emptyList() is immutable, so the list later returned by
			// dssRecommendedContentIds must not be added to.
			dss.recommendedContentIds = Collections.emptyList();
		} else {
			dss.recommendedContentIds = new ArrayList<>(availableContentIds);
			// The order follows the set's iteration order. Example: available {"a","b","c"} with
			// contentId "b" leaves ["a","c"]. A contentId not in the set leaves the copy
			// unchanged.
			dss.recommendedContentIds.remove(this.dss.contentId);
		}
	}

	/**
	 * True only when source and its type are non-null and the type equals "live" ignoring case.
	 * For example, type "LIVE" gives true and a null source gives false.
	 */
	public boolean live() {
		return (this.source != null && this.source.type != null && this.source.type.equalsIgnoreCase(SOURCE_LIVE_TYPE));
	}

	/**
	 * Compares every field, including the unparceled errorMsg and dss. A parceled copy of a stream
	 * with either one set is therefore not equal to the original.
	 */
	@Override
	public boolean equals (Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final Stream stream = (Stream) o;
		return
				isLocked == stream.isLocked &&
				score == stream.score &&
				durationInSeconds == stream.durationInSeconds &&
				Objects.equals(id, stream.id) &&
				Objects.equals(status, stream.status) &&
				Objects.equals(broadcastStartOffset, stream.broadcastStartOffset) &&
				Objects.equals(playFrom, stream.playFrom) &&
				Objects.equals(name, stream.name) &&
				Objects.equals(duration, stream.duration) &&
				Objects.equals(source, stream.source) &&
				Objects.equals(blackoutText, stream.blackoutText) &&
				Objects.equals(authTypes, stream.authTypes) &&
				Objects.equals(packages, stream.packages) &&
				Objects.equals(links, stream.links) &&
				Objects.equals(errorMsg, stream.errorMsg) &&
				Objects.equals(dss, stream.dss) &&
				Objects.equals(isPPV, stream.isPPV) &&
				Objects.equals(isPurchasable, stream.isPurchasable);
	}

	/**
	 * Hashes the same fields that equals compares, keeping the two consistent.
	 */
	@Override
	public int hashCode () {
		return Objects.hash(id, status, broadcastStartOffset, playFrom, name, duration, durationInSeconds, source, isLocked, blackoutText, authTypes, packages, links, score, errorMsg, dss, isPPV, isPurchasable);
	}

	/**
	 * Numeric fields are wrapped in quotes like strings. The dss part prints through Object's
	 * default toString, since Dss does not override it.
	 */
	@Override
	public String toString () {
		return "Stream{" +
				"id='" + id + '\'' +
				", status='" + status + '\'' +
				", broadcastStartOffset='" + broadcastStartOffset + '\'' +
				", playFrom='" + playFrom + '\'' +
				", name='" + name + '\'' +
				", duration='" + duration + '\'' +
				", durationInSeconds='" + durationInSeconds + '\'' +
				", source=" + source +
				", isLocked=" + isLocked +
				", blackoutText='" + blackoutText + '\'' +
				", authTypes=" + authTypes +
				", packages=" + packages +
				", links=" + links +
				", score=" + score +
				", errorMsg='" + errorMsg + '\'' +
				", dss=" + dss +
				", isPPV=" + isPPV +
				", isPurchasable=" + isPurchasable +
				'}';
	}

	/**
	 * Private holder behind the dss accessors. Equality and hashing cover all three fields, and
	 * populateDssRecommendedContentIds can replace its recommended id list.
	 */
	private static class Dss {
		private String rewardToken;     // reward token
		private String contentId;       // the id of the content used for the dss stream
		private List<String> recommendedContentIds;     // content ids available for the dss
		@Override
		public boolean equals (Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			final Dss dss = (Dss) o;
			return Objects.equals(rewardToken, dss.rewardToken) && Objects.equals(contentId, dss.contentId) && Objects.equals(recommendedContentIds, dss.recommendedContentIds);
		}

		@Override
		public int hashCode () {
			return Objects.hash(rewardToken, contentId, recommendedContentIds);
		}
	}
}
