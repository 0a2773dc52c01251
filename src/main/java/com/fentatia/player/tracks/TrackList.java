/*
 * Sorts tracks into separate lists for video, audio, non-forced subtitles, forced subtitles and
 * everything else, choosing the list by each track's runtime type. Callers read the lists through
 * the getters, by position through get, or in sequence through the iterator, which walks video,
 * audio, subtitles, forced subtitles and then misc. get and size cover only four of the lists and
 * leave forced subtitles out, while the iterator and contains include them.
 */
package com.fentatia.player.tracks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Basic Collection of {@link Track}s.
 */
public class TrackList implements Iterable<Track> {
    /**
     * Only addSubtitleTrack sets this, and it is ORed in, so once true it stays true; replaceTrack
     * and the off track leave it unchanged.
     */
    private boolean textTrackSelected = false;
    /**
     * The getters hand out these same lists, so any change made through them shows up in get, size
     * and iteration.
     */
    List<VideoTrack> videoTracks = new ArrayList<>();
    List<AudioTrack> audioTracks = new ArrayList<>();
    List<SubtitleTrack> subtitleTracks = new ArrayList<>();
    List<Track> miscTracks = new ArrayList<>();
    List<SubtitleTrack> forcedSubtitleTracks = new ArrayList<>();

    public TrackList() {
    }

    public TrackList(Collection<Track> tracks) {
        this();
        addTracks(tracks);
    }

    public void addTracks(Collection<Track> tracks) {
        for (Track track : tracks) {
            addTrack(track);
        }
    }

    public void addVideo(VideoTrack videoTrack) {
        if (videoTrack != null) videoTracks.add(videoTrack);
    }

    public void addAudio(AudioTrack audioTrack) {
        if (audioTrack != null) audioTracks.add(audioTrack);
    }

    public void addMiscTrack(Track trackAny) {
        if (trackAny != null) miscTracks.add(trackAny);
    }

    public void addSubtitleTrack ( SubtitleTrack subtitle ) {
        if ( subtitle != null ) {
            // Forced subtitles go to their own list and never affect the selection flag or the
            // off-track check.
            if ( subtitle.isForced() ) {
                forcedSubtitleTracks.add( subtitle );
            } else {
                subtitleTracks.add( subtitle );
                textTrackSelected |= subtitle.isSelected();
            }
        }
    }

    /**
     * Puts the off option at position 0 only when at least one non-forced subtitle exists; each
     * call inserts again, so two calls give two off entries.
     */
    public void addOffSubtitleTrackIfNeeded ( OffSubtitleTrack offTrack ) {
        if ( subtitleTracks.isEmpty() ) {
            return;
        }

        subtitleTracks.add( 0, offTrack );
    }

    public List<VideoTrack> getVideoTracks() {
        return videoTracks;
    }

    public List<AudioTrack> getAudioTracks() {
        return audioTracks;
    }

    public List<Track> getMiscTracks() {
        return miscTracks;
    }

    public List<SubtitleTrack> getSubtitleTracks() {
        return subtitleTracks;
    }

    public List<SubtitleTrack> getForcedSubtitleTracks() {
        return forcedSubtitleTracks;
    }

    /**
     * Keys by label, so tracks that share a label collapse: for labels en, de, en the result is
     * the third track, then the second, because putting a key again replaces its value but keeps
     * its first position.
     */
    public Collection<AudioTrack> getAudioLanguages() {
        Map<String, AudioTrack> uniqueLanguageCodes = new LinkedHashMap<>();
        for (AudioTrack audioTrack : audioTracks) {
            uniqueLanguageCodes.put(audioTrack.getLabel(), audioTrack);
        }
        return uniqueLanguageCodes.values();
    }

    public boolean hasClosedCaptionTrack() {
        return !subtitleTracks.isEmpty();
    }

    /**
     * Positions run through video, then audio, subtitles and misc; with 2 video, 3 audio and 1
     * subtitle track, index 4 maps to audio index 2 and index 6 to misc index 0.
     */
    public Track get(int index) {
        // Only the upper bound is checked here; a negative index reaches an underlying ArrayList
        // and fails there instead.
        if (index >= size()) {
            throw new IndexOutOfBoundsException("TrackList index out of bounds: " + index + " size: " + size());
        }
        int videoEnd = videoTracks.size();
        int audioEnd = videoTracks.size() + audioTracks.size();
        int subtitleEnd = audioEnd + subtitleTracks.size();
        if (index < videoEnd) {
            return videoTracks.get(index);
        } else if (index < audioEnd) {
            return audioTracks.get(index - videoEnd);
        } else if (index < subtitleEnd) {
            return subtitleTracks.get(index - audioEnd);
        } else {
            return miscTracks.get(index - subtitleEnd);
        }
    }

    public int size() {
        return videoTracks.size() + audioTracks.size() + subtitleTracks.size() + miscTracks.size();
    }

    /**
     * Subtitles go through addSubtitleTrack so that forced ones are split off and the selection
     * flag is updated; anything that is not video, audio or subtitle lands in misc.
     */
    public void addTrack(Track track) {
        if (track instanceof VideoTrack) {
            videoTracks.add((VideoTrack) track);
        } else if (track instanceof AudioTrack) {
            audioTracks.add((AudioTrack) track);
        } else if (track instanceof SubtitleTrack) {
            addSubtitleTrack( (SubtitleTrack)track );
        } else {
            miscTracks.add(track);
        }
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder("TrackList: ");
        for (Track track : this) {
            strBuilder.append(track.toString());
            strBuilder.append(",\n");
        }
        strBuilder.append("}");

        return strBuilder.toString();
    }

    @Override
    public Iterator<Track> iterator() {
        return new TrackListIterator(this);
    }

    /**
     * Remove any previous video, audio or subtitle tracks before adding this one.
     * Misc tracks are appended without removing the others.
     */
    public void replaceTrack(Track track) {
        if (track instanceof VideoTrack) {
            videoTracks.clear();
            videoTracks.add((VideoTrack) track);
        } else if (track instanceof AudioTrack) {
            audioTracks.clear();
            audioTracks.add((AudioTrack) track);
        } else if (track instanceof SubtitleTrack) {
            // The forced subtitle list is not cleared by this branch.
            subtitleTracks.clear();
            subtitleTracks.add((SubtitleTrack) track);
        } else {
            miscTracks.add(track);
        }
    }

    /**
     * Checks whether any of the track lists, including forced subtitles, holds the given track.
     */
    public boolean contains(Track track) {
        return videoTracks.contains(track) ||
               audioTracks.contains(track) ||
               subtitleTracks.contains(track) ||
               miscTracks.contains(track) ||
               forcedSubtitleTracks.contains(track);
    }

    public boolean isTextTrackSelected() {
        return this.textTrackSelected;
    }

    @Deprecated
    static class TrackListIterator implements Iterator<Track> {
        private final TrackList tracks;

        private final Iterator<VideoTrack> videoTrackIterator;
        private final Iterator<AudioTrack> audioTrackIterator;
        private final Iterator<SubtitleTrack> subtitleTrackIterator;
        private final Iterator<SubtitleTrack> forcedSubtitleIterator;
        private final Iterator<Track> miscTrackIterator;

        TrackListIterator(TrackList list) {
            tracks = list;
            videoTrackIterator = list.videoTracks.iterator();
            audioTrackIterator = list.audioTracks.iterator();
            subtitleTrackIterator = list.subtitleTracks.iterator();
            forcedSubtitleIterator = list.forcedSubtitleTracks.iterator();
            miscTrackIterator = list.miscTracks.iterator();
        }

        @Override
        public boolean hasNext() {
            return videoTrackIterator.hasNext()
                    || audioTrackIterator.hasNext()
                    || subtitleTrackIterator.hasNext()
                    || forcedSubtitleIterator.hasNext()
                    || miscTrackIterator.hasNext();
        }

        @Override
        public Track next() {
            if (videoTrackIterator.hasNext()) {
                return videoTrackIterator.next();
            } else if (audioTrackIterator.hasNext()) {
                return audioTrackIterator.next();
            } else if (subtitleTrackIterator.hasNext()) {
                return subtitleTrackIterator.next();
            } else if (forcedSubtitleIterator.hasNext()) {
                return forcedSubtitleIterator.next();
            } else {
                return miscTrackIterator.next();
            }

        }

    }
}
