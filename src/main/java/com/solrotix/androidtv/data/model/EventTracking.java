/*
 * Holds seven tracking values for an event, a duration plus six strings, and moves them across
 * Android component or process boundaries as a Parcelable. writeToParcel and the protected Parcel
 * constructor mirror each other field by field, and CREATOR is how the platform calls that
 * constructor to rebuild an instance. equals and hashCode both use all seven fields, so an
 * instance read back from a parcel equals the one that was written.
 */
package com.solrotix.androidtv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class EventTracking implements Parcelable {
    public long duration;
    public String sport;
    public String sportCode;
    public String league;
    public String leagueCode;
    public String network;
    public String programCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor exactly. Swapping
        // two string writes would put each value into the other's field with no error.
        dest.writeLong(this.duration);
        dest.writeString(this.sport);
        dest.writeString(this.sportCode);
        dest.writeString(this.league);
        dest.writeString(this.leagueCode);
        dest.writeString(this.network);
        dest.writeString(this.programCode);
    }

    /**
     * Strings may read back as null because writeString accepts null, and equals handles that
     * through Objects.equals.
     */
    protected EventTracking(Parcel parcel) {
        this.duration = parcel.readLong();
        this.sport = parcel.readString();
        this.sportCode = parcel.readString();
        this.league = parcel.readString();
        this.leagueCode = parcel.readString();
        this.network = parcel.readString();
        this.programCode = parcel.readString();
    }

    public static final Parcelable.Creator<EventTracking> CREATOR = new Parcelable.Creator<EventTracking>() {
        @Override
        public EventTracking createFromParcel(Parcel source) {
            return new EventTracking(source);
        }

        @Override
        public EventTracking[] newArray(int size) {
            return new EventTracking[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventTracking that = (EventTracking) o;

        return duration == that.duration
                && Objects.equals(sport, that.sport)
                && Objects.equals(sportCode, that.sportCode)
                && Objects.equals(league, that.league)
                && Objects.equals(leagueCode, that.leagueCode)
                && Objects.equals(network, that.network)
                && Objects.equals(programCode, that.programCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(duration, sport, sportCode, league, leagueCode, network, programCode);
    }
}
