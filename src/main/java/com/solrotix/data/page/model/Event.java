/*
 * Holds one game's state and the details of its two teams as parcelable data. The status checks
 * compare status with three constants ignoring case, so a null or unknown status makes all three
 * false. A team counts as ranked only with a rank above zero, so zero and negative ranks both read
 * as unranked. The parcel constructor reads the same ten fields that writeToParcel writes, in the
 * same order: eight strings, then two ints. equals and hashCode both cover all ten fields.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import java.util.Objects;

/**
 * The game data of a listing: two teams with their names, records, scores and ranks, and the game
 * state. status is "pre" before the game, "in" while it runs and "post" once it is over (compared
 * ignoring case).
 */
public class Event implements Parcelable {
    /**
     * These values are matched with equalsIgnoreCase, so "PRE" or "Post" from the server also
     * match.
     */
    protected static final String STATUS_PRE = "pre";
    protected static final String STATUS_IN = "in";
    protected static final String STATUS_POST = "post";

    @Nullable
    public String status;
    @Nullable
    public String statusTextOne;
    @Nullable
    public String teamOneName;
    @Nullable
    public String teamTwoName;
    @Nullable
    public String teamOneRecord;
    @Nullable
    public String teamTwoRecord;
    @Nullable
    public String teamOneScore;
    @Nullable
    public String teamTwoScore;
    /**
     * 0 (absent) means the team is unranked.
     */
    public int teamOneRank;
    /**
     * Follows the same rule as teamOneRank: isTeamTwoRanked is true only for values above 0.
     */
    public int teamTwoRank;

    public Event() {
    }

    /**
     * Parcel has no field names, so each read must match writeToParcel position by position. A
     * string written as null comes back as null.
     */
    protected Event(Parcel in) {
        status = in.readString();
        statusTextOne = in.readString();
        teamOneName = in.readString();
        teamTwoName = in.readString();
        teamOneRecord = in.readString();
        teamTwoRecord = in.readString();
        teamOneScore = in.readString();
        teamTwoScore = in.readString();
        // The two ints follow the eight strings. Moving either group would shift every later read.
        teamOneRank = in.readInt();
        teamTwoRank = in.readInt();
    }

    public boolean isPre() {
        // Calling the method on the constant returns false for a null status instead of throwing.
        return STATUS_PRE.equalsIgnoreCase(status);
    }

    public boolean isIn() {
        return STATUS_IN.equalsIgnoreCase(status);
    }

    public boolean isPost() {
        return STATUS_POST.equalsIgnoreCase(status);
    }

    public boolean isTeamOneRanked() {
        // A negative rank also counts as unranked here.
        return teamOneRank > 0;
    }

    public boolean isTeamTwoRanked() {
        return teamTwoRank > 0;
    }

    public boolean isStatusTextAvailable() {
        // Null and "" both mean there is no status text to show.
        return !Strings.isNullOrEmpty(statusTextOne);
    }

    /**
     * The field order here must match the reads in Event(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(statusTextOne);
        dest.writeString(teamOneName);
        dest.writeString(teamTwoName);
        dest.writeString(teamOneRecord);
        dest.writeString(teamTwoRecord);
        dest.writeString(teamOneScore);
        dest.writeString(teamTwoScore);
        dest.writeInt(teamOneRank);
        dest.writeInt(teamTwoRank);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Event event = (Event) o;
        // Unlike isPre and the other checks, status is compared case-sensitively here. An event
        // with "PRE" and one with "pre" are both isPre but not equal.
        return teamOneRank == event.teamOneRank &&
                teamTwoRank == event.teamTwoRank &&
                Objects.equals(status, event.status) &&
                Objects.equals(statusTextOne, event.statusTextOne) &&
                Objects.equals(teamOneName, event.teamOneName) &&
                Objects.equals(teamTwoName, event.teamTwoName) &&
                Objects.equals(teamOneRecord, event.teamOneRecord) &&
                Objects.equals(teamTwoRecord, event.teamTwoRecord) &&
                Objects.equals(teamOneScore, event.teamOneScore) &&
                Objects.equals(teamTwoScore, event.teamTwoScore);
    }

    @Override
    public int hashCode() {
        // Uses the same ten fields as equals, so equal events hash alike.
        return Objects.hash(status, statusTextOne, teamOneName, teamTwoName, teamOneRecord,
                teamTwoRecord, teamOneScore, teamTwoScore, teamOneRank, teamTwoRank);
    }

    /**
     * Parcel uses this to rebuild an Event through the protected constructor.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
