/*
 * Carries one airing's id, video and preroll links, and a seek position in seconds. It is parceled
 * field by field in a fixed order that the Parcel constructor reads back the same way, and
 * equality and hashing use all four fields.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class VideoAiring implements Parcelable {

	public String airingId;
	public String videoHref;
	public String prerollVideoHref;
	public long seekInSeconds;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(airingId);
		dest.writeString(videoHref);
		dest.writeString(prerollVideoHref);
		// The seek value is written as a long, so the constructor must read it with readLong at
		// the same position.
		dest.writeLong(seekInSeconds);
	}

	/**
	 * The only constructor here, so instances come from parcels. It reads fields in
	 * writeToParcel's order, and reordering either side breaks every field that follows.
	 */
	protected VideoAiring(Parcel in) {
		this.airingId = in.readString();
		this.videoHref = in.readString();
		this.prerollVideoHref = in.readString();
		this.seekInSeconds = in.readLong();
	}

	public static final Parcelable.Creator<VideoAiring> CREATOR = new Parcelable.Creator<VideoAiring>() {
		@Override
		public VideoAiring createFromParcel(Parcel in) {
			return new VideoAiring(in);
		}

		@Override
		public VideoAiring[] newArray(int size) {
			return new VideoAiring[size];
		}
	};

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public boolean equals (Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final VideoAiring that = (VideoAiring) o;
		return seekInSeconds == that.seekInSeconds && Objects.equals(airingId, that.airingId) && Objects.equals(videoHref, that.videoHref) && Objects.equals(prerollVideoHref, that.prerollVideoHref);
	}

	@Override
	public int hashCode () {
		return Objects.hash(airingId, videoHref, prerollVideoHref, seekInSeconds);
	}
}
