#!/usr/bin/env python3
"""Stand-in for the media services' streams (not the real service): writes the small HLS stream
that the loopback server hands out for every airing and video: a master playlist with one
audio-only variant and English WebVTT captions, a media playlist of five 2-second MPEG-TS segments
(ADTS AAC frames of silence, 48 kHz mono), and one caption segment; and the small DASH stream a
shield answer of DASH type names (manifest.mpd): the same silent AAC as fragmented MP4 (init.mp4,
one fragment per period) in two periods, 0.64 s of programme (main.m4s), then a 3.2 s ad period
(ad.m4s) whose event stream carries the ad's data (the ad-data scheme the ad overlay reads, with
the interactive page the ad service stand-in serves).
usage: make_stream.py [DIR]  (default: this file's directory)"""
import os, struct, sys

OUT = sys.argv[1] if len(sys.argv) > 1 else os.path.dirname(os.path.abspath(__file__))
PMT_PID, AUDIO_PID, START_PTS, FRAME_TICKS, FRAMES = 0x1000, 0x100, 900000, 1920, 94  # 94 x 1024/48000 s ~ 2 s

def crc32_mpeg(data):
    crc = 0xffffffff
    for b in data:
        crc ^= b << 24
        for _ in range(8):
            crc = ((crc << 1) ^ 0x04c11db7) & 0xffffffff if crc & 0x80000000 else (crc << 1) & 0xffffffff
    return crc

def section(table_id, ext, body):
    head = struct.pack('>BHHBBB', table_id, 0xb000 | (len(body) + 9), ext, 0xc1, 0, 0)
    data = head + body
    return data + struct.pack('>I', crc32_mpeg(data))

counters = {}
def packets(pid, payload, unit_start=True):
    out = b''
    while payload:
        chunk, payload = payload[:184], payload[184:]
        cc = counters.get(pid, 0); counters[pid] = (cc + 1) & 15
        head = struct.pack('>BHB', 0x47, (0x4000 if unit_start else 0) | pid, (0x30 if len(chunk) < 184 else 0x10) | cc)
        if len(chunk) < 184:
            fill = 183 - len(chunk)
            head += bytes([fill]) + (b'\x00' + b'\xff' * (fill - 1) if fill else b'')
        out += head + chunk
        unit_start = False
    return out

def pts_bytes(pts):
    return bytes([0x21 | ((pts >> 29) & 0x0e), (pts >> 22) & 0xff, 0x01 | ((pts >> 14) & 0xfe), (pts >> 7) & 0xff, 0x01 | ((pts << 1) & 0xfe)])

SILENCE = b'\x00\xc8\x00\x80\x23\x80'
def adts(raw):
    n = 7 + len(raw)
    return bytes([0xff, 0xf1, (1 << 6) | (3 << 2) | 0, (1 << 6) | (n >> 11), (n >> 3) & 0xff, ((n & 7) << 5) | 0x1f, 0xfc]) + raw

def segment(index):
    pat = section(0, 1, struct.pack('>HH', 1, 0xe000 | PMT_PID))
    pmt = section(2, 1, struct.pack('>HH', 0xe000 | AUDIO_PID, 0xf000) + struct.pack('>BHH', 0x0f, 0xe000 | AUDIO_PID, 0xf000))
    out = packets(0, b'\x00' + pat) + packets(PMT_PID, b'\x00' + pmt)
    for f in range(FRAMES):
        pts = START_PTS + (index * FRAMES + f) * FRAME_TICKS
        es = adts(SILENCE)
        out += packets(AUDIO_PID, b'\x00\x00\x01\xc0' + struct.pack('>H', 8 + len(es)) + b'\x80\x80\x05' + pts_bytes(pts) + es)
    return out

SEG, SEGMENTS = FRAMES * 1024 / 48000, 5  # 10 s: long enough for the 5-second up-next countdown
files = {
    'master.m3u8': '#EXTM3U\n#EXT-X-VERSION:3\n'
                   '#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID="subs",NAME="English",LANGUAGE="en",DEFAULT=NO,AUTOSELECT=YES,URI="captions.m3u8"\n'
                   '#EXT-X-STREAM-INF:BANDWIDTH=64000,CODECS="mp4a.40.2",SUBTITLES="subs"\nstream.m3u8\n',
    'stream.m3u8': '#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n'
                   + ''.join('#EXTINF:%.3f,\nseg%d.ts\n' % (SEG, i) for i in range(SEGMENTS)) + '#EXT-X-ENDLIST\n',
    'captions.m3u8': '#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n'
                     '#EXTINF:%.3f,\ncaptions.vtt\n#EXT-X-ENDLIST\n' % (SEGMENTS * SEG),
    'captions.vtt': 'WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:%d,LOCAL:00:00:00.000\n\n00:00:00.000 --> 00:00:01.500\nKick-off at the desk\n\n'
                    '00:00:01.500 --> 00:00:03.900\nA goal for the home side\n' % START_PTS,
}
def box(kind, *parts):
    body = b''.join(parts)
    return struct.pack('>I', 8 + len(body)) + kind + body

def full(kind, version, flags, *parts):
    return box(kind, struct.pack('>I', version << 24 | flags), *parts)

def descriptor(tag, body):
    return bytes([tag, len(body)]) + body

MATRIX = struct.pack('>9I', 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
ESDS = descriptor(3, struct.pack('>HB', 1, 0) + descriptor(4, bytes([0x40, 0x15, 0, 0, 0]) + struct.pack('>II', 64000, 64000)
                                                          + descriptor(5, b'\x11\x88')) + descriptor(6, b'\x02'))
MP4A = box(b'mp4a', b'\x00' * 6, struct.pack('>HQHHHHI', 1, 0, 1, 16, 0, 0, 48000 << 16), full(b'esds', 0, 0, ESDS))
STBL = box(b'stbl', full(b'stsd', 0, 0, struct.pack('>I', 1), MP4A), *(full(k, 0, 0, b'\x00' * n) for k, n in
                                                                       ((b'stts', 4), (b'stsc', 4), (b'stsz', 8), (b'stco', 4))))
INIT = box(b'ftyp', b'iso6', struct.pack('>I', 0), b'iso6dashmp41') + box(b'moov',
    full(b'mvhd', 0, 0, struct.pack('>IIIIIH', 0, 0, 1000, 0, 0x10000, 0x100), b'\x00' * 10, MATRIX, b'\x00' * 24, struct.pack('>I', 2)),
    box(b'trak', full(b'tkhd', 0, 3, struct.pack('>IIIII', 0, 0, 1, 0, 0), b'\x00' * 8, struct.pack('>HHHH', 0, 0, 0x100, 0), MATRIX, b'\x00' * 8),
        box(b'mdia', full(b'mdhd', 0, 0, struct.pack('>IIIIHH', 0, 0, 48000, 0, 0x55c4, 0)),
            full(b'hdlr', 0, 0, struct.pack('>I', 0), b'soun', b'\x00' * 12, b'Sound\x00'),
            box(b'minf', full(b'smhd', 0, 0, b'\x00' * 4), box(b'dinf', full(b'dref', 0, 0, struct.pack('>I', 1), full(b'url ', 0, 1))), STBL))),
    box(b'mvex', full(b'trex', 0, 0, struct.pack('>5I', 1, 1, 0, 0, 0))))
def fragment(frames):
    def moof(offset):
        return box(b'moof', full(b'mfhd', 0, 0, struct.pack('>I', 1)), box(b'traf',
            full(b'tfhd', 0, 0x020018, struct.pack('>III', 1, 1024, len(SILENCE))), full(b'tfdt', 1, 0, struct.pack('>Q', 0)),
            full(b'trun', 0, 1, struct.pack('>Ii', frames, offset))))
    return moof(len(moof(0)) + 8) + box(b'mdat', SILENCE * frames)

def adaptation(media, frames):
    return ('<AdaptationSet contentType="audio" mimeType="audio/mp4" lang="en"><SegmentTemplate timescale="48000" initialization="init.mp4" '
            'media="%s"><SegmentTimeline><S t="0" d="%d"/></SegmentTimeline></SegmentTemplate><Representation id="audio" '
            'codecs="mp4a.40.2" bandwidth="64000" audioSamplingRate="48000"/></AdaptationSet>' % (media, frames * 1024))

MAIN_FRAMES, AD_FRAMES = 30, 150  # 0.64 s of programme, then a 3.2 s ad
AD_DATA = '{"creative": "quiz-1", "duration": 3, "companions": [{"api": "branelio", "creative": "{{base}}/ads/quiz.html"}]}'
files['manifest.mpd'] = ('<?xml version="1.0" encoding="UTF-8"?>\n<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" '
                         'profiles="urn:mpeg:dash:profile:isoff-live:2011" minBufferTime="PT1S" mediaPresentationDuration="PT3.84S">\n'
                         '<Period id="main" start="PT0S">%s</Period>\n<Period id="ad" start="PT0.64S">\n'
                         '<EventStream schemeIdUri="urn:uplynk:ad-data:preplay:v2" timescale="1000"><Event presentationTime="0" '
                         'duration="3200" id="1">%s</Event></EventStream>\n%s</Period>\n</MPD>\n'
                         % (adaptation('main.m4s', MAIN_FRAMES), AD_DATA, adaptation('ad.m4s', AD_FRAMES)))
open(os.path.join(OUT, 'init.mp4'), 'wb').write(INIT)
open(os.path.join(OUT, 'main.m4s'), 'wb').write(fragment(MAIN_FRAMES))
open(os.path.join(OUT, 'ad.m4s'), 'wb').write(fragment(AD_FRAMES))
for name, text in files.items():
    open(os.path.join(OUT, name), 'w').write(text)
for i in range(SEGMENTS):
    open(os.path.join(OUT, 'seg%d.ts' % i), 'wb').write(segment(i))
