#!/usr/bin/env python3
"""Swaps two resource type ids in what aapt built, so the ids match the first commit's R.java.

Debian's aapt (v1) insists that attr is type 1 (0x7f01....), while the R.java files have anim
there and attr at type 4. aar.sh lets aapt build with the two types' ids exchanged (public.xml
rewritten), then this script exchanges them back everywhere an id is stored:

  swap_types.py A B APK [R.java ...]

- resources.arsc: the type-name pool, the typeSpec/type chunk ids, each value that is a
  reference or an attribute, each bag's parent and attribute names;
- each compiled XML in the APK: its resource map and its attribute and text values;
- the R.java files aapt wrote for the library packages.
"""
import re
import struct
import sys
import zipfile

A, B = int(sys.argv[1], 0), int(sys.argv[2], 0)
apk, rfiles = sys.argv[3], sys.argv[4:]
REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def swap_id(v):
    if (v >> 24) == 0x7f:
        t = (v >> 16) & 0xff
        if t == A:
            return (v & 0xff00ffff) | (B << 16)
        if t == B:
            return (v & 0xff00ffff) | (A << 16)
    return v


def fix_u32(buf, off):
    struct.pack_into('<I', buf, off, swap_id(struct.unpack_from('<I', buf, off)[0]))


def fix_value(buf, off):  # Res_value: u16 size, u8 res0, u8 dataType, u32 data
    if buf[off + 3] in REF_TYPES:
        fix_u32(buf, off + 4)


def chunks(buf, start, end):
    while start < end:
        ctype, hsize, size = struct.unpack_from('<HHI', buf, start)
        yield start, ctype, hsize, size
        start += size


def fix_type_chunk(buf, c, hsize):
    count, entries_start = struct.unpack_from('<II', buf, c + 12)
    flags = buf[c + 9]
    for i in range(count):
        if flags & 0x01:  # sparse: u16 index, u16 offset / 4
            off = struct.unpack_from('<H', buf, c + hsize + 4 * i + 2)[0] * 4
        else:
            off = struct.unpack_from('<I', buf, c + hsize + 4 * i)[0]
            if off == 0xffffffff:
                continue
        e = c + entries_start + off
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:  # complex: parent, count, then (name, Res_value) maps
            fix_u32(buf, e + 8)
            n = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                fix_u32(buf, m)
                fix_value(buf, m + 4)
                m += 12
        else:
            fix_value(buf, e + esize)


def fix_arsc(data):
    buf = bytearray(data)
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for p, ctype, phsize, psize in chunks(buf, hsize, size):
        if ctype != 0x0200 or struct.unpack_from('<I', buf, p + 8)[0] != 0x7f:
            continue
        type_strings = p + struct.unpack_from('<I', buf, p + 8 + 4 + 256)[0]
        shsize = struct.unpack_from('<H', buf, type_strings + 2)[0]
        offs = type_strings + shsize
        a, b = offs + 4 * (A - 1), offs + 4 * (B - 1)
        va, vb = buf[a:a + 4], buf[b:b + 4]
        buf[a:a + 4], buf[b:b + 4] = vb, va
        struct.pack_into('<I', buf, type_strings + 16,
                         struct.unpack_from('<I', buf, type_strings + 16)[0] & ~1)  # no longer sorted
        for c, ctype2, chsize, _ in chunks(buf, p + phsize, p + psize):
            if ctype2 in (0x0201, 0x0202):
                t = buf[c + 8]
                buf[c + 8] = B if t == A else A if t == B else t
            if ctype2 == 0x0201:
                fix_type_chunk(buf, c, chsize)
    return bytes(buf)


def fix_xml(data):
    buf = bytearray(data)
    ctype, hsize, size = struct.unpack_from('<HHI', buf, 0)
    if ctype != 0x0003:
        return data
    for c, ctype, chsize, csize in chunks(buf, hsize, size):
        if ctype == 0x0180:
            for o in range(c + chsize, c + csize, 4):
                fix_u32(buf, o)
        elif ctype == 0x0102:
            ext = c + chsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                fix_value(buf, ext + astart + i * asize + 12)
        elif ctype == 0x0104:
            fix_value(buf, c + chsize + 4)
    return bytes(buf)


with zipfile.ZipFile(apk) as z:
    items = [(i, z.read(i.filename)) for i in z.infolist()]
with zipfile.ZipFile(apk, 'w') as z:
    for info, data in items:
        if info.filename == 'resources.arsc':
            data = fix_arsc(data)
        elif info.filename.endswith('.xml'):
            data = fix_xml(data)
        z.writestr(info, data)

pattern = re.compile(r'0x7f([0-9a-f]{2})([0-9a-f]{4})')
for r in rfiles:
    text = open(r).read()
    text = pattern.sub(lambda m: '0x%08x' % swap_id(int(m.group(0), 16)), text)
    open(r, 'w').write(text)
