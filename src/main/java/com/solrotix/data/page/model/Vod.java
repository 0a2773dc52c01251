/*
 * Extends BaseBucketContent with a subtitle, an image link, a duration, a source label, and lists
 * of VideoAiring and Stream items. The parent's fields are written and read first, then this class
 * adds its own in matching order, with each list using its element type's CREATOR. Equality
 * requires parent equality plus all six fields.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import java.util.List;

public class Vod extends BaseBucketContent {

    public String subtitle;
    public String imageHref;
    public String duration;
    public String source;
    public List<VideoAiring> airings;
    public List<Stream> streams;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent must write first, because the Parcel constructor calls super(in) before
		// reading these fields.
		super.writeToParcel(dest, flags);
		dest.writeString(subtitle);
		dest.writeString(imageHref);
		dest.writeString(duration);
		dest.writeString(source);
		// A null list is written as a -1 length, so createTypedArrayList reads it back as null
		// rather than as an empty list.
		dest.writeTypedList(airings);
		dest.writeTypedList(streams);
	}

    public Vod() {

    }

    @Override
    public boolean equals (Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) return false;
        final Vod vod = (Vod) o;
        return Objects.equals(subtitle, vod.subtitle) && Objects.equals(imageHref, vod.imageHref) && Objects
                .equals(duration, vod.duration) && Objects.equals(source, vod.source) && Objects
                .equals(airings, vod.airings) && Objects.equals(streams, vod.streams);
    }

    @Override
    public int hashCode () {
        // Folds the parent's hash in with the six local fields, matching equals, which also checks
        // the parent.
        return Objects.hash(super.hashCode(), subtitle, imageHref, duration, source, airings, streams);
    }

	protected Vod(Parcel in) {
		super(in);
		this.subtitle = in.readString();
		this.imageHref = in.readString();
		this.duration = in.readString();
		this.source = in.readString();
		this.airings = in.createTypedArrayList(VideoAiring.CREATOR);
		this.streams = in.createTypedArrayList(Stream.CREATOR);
	}

	public static final Parcelable.Creator<Vod> CREATOR = new Parcelable.Creator<Vod>() {
		@Override
		public Vod createFromParcel(Parcel in) {
			return new Vod(in);
		}

		@Override
		public Vod[] newArray(int size) {
			return new Vod[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

    /**
     * Always reports valid, with no check on any field.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
