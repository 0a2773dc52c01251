/*
 * Each parse first runs the wrapped parser. Only multivariant results, and only with rewriting on,
 * go through rewriteVariants. That method collects twin variants, using isDolbyAudioCodec to
 * classify codec strings by MIME type. It then rebuilds the playlist with the twins appended. The
 * Factory wraps both forms of the library parser with the same flag.
 */
package com.fentatia.player.exo

import android.net.Uri
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.InputStream

/**
 * Parses HLS playlists with the library's parser. With [shouldRewriteVariant] on, every variant of
 * a multivariant playlist that declares only a Dolby audio codec (AC-3/E-AC-3) while its audio
 * group also offers an AAC (mp4a) rendition gets a twin that declares the mp4a codec instead, so a
 * device without a Dolby decoder still finds a playable variant. Media playlists pass unchanged.
 */
class BtmpHlsPlaylistParser(
    private val delegate: ParsingLoadable.Parser<HlsPlaylist>,
    private val shouldRewriteVariant: Boolean
) : ParsingLoadable.Parser<HlsPlaylist> {

    override fun parse(uri: Uri, inputStream: InputStream): HlsPlaylist {
        val playlist = delegate.parse(uri, inputStream)
        // A media playlist, or any playlist when rewriting is off, is returned exactly as parsed.
        if (!shouldRewriteVariant || playlist !is HlsMultivariantPlaylist) return playlist
        return rewriteVariants(playlist)
    }

    private fun rewriteVariants(playlist: HlsMultivariantPlaylist): HlsMultivariantPlaylist {
        val added = mutableListOf<HlsMultivariantPlaylist.Variant>()
        for (variant in playlist.variants) {
            // A variant without a codecs string is skipped. "avc1.640028, ec-3" becomes
            // ["avc1.640028", "ec-3"].
            val codecs = variant.format.codecs?.split(',')?.map { it.trim() } ?: continue
            val dolbyCodecs = codecs.filter { isDolbyAudioCodec(it) }
            // A variant is skipped when it has no Dolby codec, or when it already lists an mp4a
            // codec, such as "mp4a.40.2", since a twin would add nothing.
            if (dolbyCodecs.isEmpty() || codecs.any { it.startsWith(MP4A) }) continue
            // The first codecs string starting with mp4a among the audio renditions in this
            // variant's group is used. If there is none, no twin is made.
            val mp4aCodec = playlist.audios
                .filter { it.groupId == variant.audioGroupId }
                .mapNotNull { it.format.codecs }
                .firstOrNull { it.startsWith(MP4A) }
                ?: continue
            // For example, ["avc1.640028", "ec-3"] with "mp4a.40.2" in the group gives
            // "avc1.640028,mp4a.40.2".
            val rewrittenCodecs = codecs.filterNot { isDolbyAudioCodec(it) } + mp4aCodec
            added += variant.copyWithFormat(
                variant.format.buildUpon().setCodecs(rewrittenCodecs.joinToString(",")).build()
            )
        }
        // With no twins, the same playlist instance is returned.
        if (added.isEmpty()) return playlist
        // The original variants keep their order and the twins follow them. Every other field is
        // carried over unchanged.
        return HlsMultivariantPlaylist(
            playlist.baseUri,
            playlist.tags,
            playlist.variants + added,
            playlist.videos,
            playlist.audios,
            playlist.subtitles,
            playlist.closedCaptions,
            playlist.muxedAudioFormat,
            playlist.muxedCaptionFormats,
            playlist.hasIndependentSegments,
            playlist.variableDefinitions,
            playlist.sessionKeyDrmInitData
        )
    }

    private fun isDolbyAudioCodec(codec: String): Boolean {
        // A codec string such as "ec-3" maps to the E-AC-3 MIME type. AC-3, E-AC-3 and E-AC-3 JOC
        // count as Dolby.
        val mimeType = MimeTypes.getMediaMimeType(codec)
        return mimeType == MimeTypes.AUDIO_AC3 || mimeType == MimeTypes.AUDIO_E_AC3 ||
            mimeType == MimeTypes.AUDIO_E_AC3_JOC
    }

    /** Makes [BtmpHlsPlaylistParser]s over the library's playlist parser. */
    class Factory(private val shouldRewriteVariant: Boolean = false) : HlsPlaylistParserFactory {

        override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> =
            BtmpHlsPlaylistParser(HlsPlaylistParser(), shouldRewriteVariant)

        /**
         * This form parses media playlists against their multivariant playlist, so its output
         * passes through unchanged.
         */
        override fun createPlaylistParser(
            multivariantPlaylist: HlsMultivariantPlaylist,
            previousMediaPlaylist: HlsMediaPlaylist?
        ): ParsingLoadable.Parser<HlsPlaylist> =
            BtmpHlsPlaylistParser(
                HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist),
                shouldRewriteVariant
            )
    }

    private companion object {
        const val MP4A = "mp4a"
    }
}
