#!/usr/bin/env python3
"""Writes stubs/server/video.mp4, the placeholder video the server stand-in serves for every video: 64x64, ten
frames at 10 fps of one green (an I_PCM IDR frame, then P frames whose macroblocks are all skipped), H.264 baseline
in an ISO base media file (ftyp, moov, mdat). Usage: build/scripts/video.py stubs/server/video.mp4"""
import struct, sys

W, H, N, FPS = 64, 64, 10, 10
Y, CB, CR = 145, 54, 34   # a green

class Bits:
    def __init__(self): self.bits = []
    def u(self, n, v):
        for i in range(n - 1, -1, -1): self.bits.append((v >> i) & 1)
    def ue(self, v):
        v += 1; n = v.bit_length()
        self.u(n - 1, 0); self.u(n, v)
    def se(self, v): self.ue(2 * v - 1 if v > 0 else -2 * v)
    def align0(self):
        while len(self.bits) % 8: self.bits.append(0)
    def trailing(self):
        self.bits.append(1); self.align0()
    def bytes(self):
        assert len(self.bits) % 8 == 0
        return bytes(int(''.join(map(str, self.bits[i:i + 8])), 2) for i in range(0, len(self.bits), 8))

def nal(ref_idc, kind, rbsp):
    out, zeros = bytearray([(ref_idc << 5) | kind]), 0
    for b in rbsp:
        if zeros >= 2 and b <= 3:
            out.append(3); zeros = 0
        out.append(b); zeros = zeros + 1 if b == 0 else 0
    return bytes(out)

mbs = (W // 16) * (H // 16)
s = Bits()
s.u(8, 66); s.u(8, 0xC0); s.u(8, 10); s.ue(0); s.ue(0); s.ue(2); s.ue(1); s.u(1, 0)
s.ue(W // 16 - 1); s.ue(H // 16 - 1); s.u(1, 1); s.u(1, 1); s.u(1, 0); s.u(1, 0); s.trailing()
sps = nal(3, 7, s.bytes())
p = Bits()
p.ue(0); p.ue(0); p.u(1, 0); p.u(1, 0); p.ue(0); p.ue(0); p.ue(0); p.u(1, 0); p.u(2, 0)
p.se(0); p.se(0); p.se(0); p.u(1, 0); p.u(1, 0); p.u(1, 0); p.trailing()
pps = nal(3, 8, p.bytes())

samples = []
for f in range(N):
    b = Bits()
    b.ue(0); b.ue(7 if f == 0 else 5); b.ue(0); b.u(4, f % 16)
    if f == 0:
        b.ue(0)                          # idr_pic_id
        b.u(1, 0); b.u(1, 0)             # dec_ref_pic_marking (IDR)
        b.se(0)                          # slice_qp_delta
        for m in range(mbs):
            b.ue(25); b.align0()         # mb_type I_PCM, pcm alignment
            for v in [Y] * 256 + [CB] * 64 + [CR] * 64: b.u(8, v)
    else:
        b.u(1, 0); b.u(1, 0); b.u(1, 0)  # no ref idx override, no list modification, no adaptive marking
        b.se(0)
        b.ue(mbs)                        # every macroblock skipped: the same picture
    b.trailing()
    n = nal(3 if f == 0 else 2, 5 if f == 0 else 1, b.bytes())
    samples.append(struct.pack('>I', len(n)) + n)

def box(kind, *parts): 
    body = b''.join(parts); return struct.pack('>I', 8 + len(body)) + kind + body
def full(kind, version, flags, *parts): return box(kind, struct.pack('>I', (version << 24) | flags), *parts)
MATRIX = struct.pack('>9I', 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
dur = N * 1000 // FPS

avcc = box(b'avcC', bytes([1, 66, 0xC0, 10, 0xFF, 0xE1]), struct.pack('>H', len(sps)), sps, b'\x01', struct.pack('>H', len(pps)), pps)
avc1 = box(b'avc1', b'\0' * 6, struct.pack('>H', 1), b'\0' * 16, struct.pack('>HH', W, H), struct.pack('>II', 0x480000, 0x480000),
           b'\0' * 4, struct.pack('>H', 1), b'\0' * 32, struct.pack('>Hh', 0x18, -1), avcc)
def stbl(mdat_offset):
    return box(b'stbl', full(b'stsd', 0, 0, struct.pack('>I', 1), avc1),
               full(b'stts', 0, 0, struct.pack('>III', 1, N, 1000 // FPS)),
               full(b'stss', 0, 0, struct.pack('>II', 1, 1)),
               full(b'stsc', 0, 0, struct.pack('>IIII', 1, 1, N, 1)),
               full(b'stsz', 0, 0, struct.pack('>II', 0, N), b''.join(struct.pack('>I', len(x)) for x in samples)),
               full(b'stco', 0, 0, struct.pack('>II', 1, mdat_offset)))
def moov(mdat_offset):
    return box(b'moov',
        full(b'mvhd', 0, 0, struct.pack('>IIII', 0, 0, 1000, dur), struct.pack('>IH', 0x10000, 0x100), b'\0' * 10, MATRIX, b'\0' * 24, struct.pack('>I', 2)),
        box(b'trak',
            full(b'tkhd', 0, 3, struct.pack('>IIIII', 0, 0, 1, 0, dur), b'\0' * 8, struct.pack('>hhhh', 0, 0, 0, 0), MATRIX, struct.pack('>II', W << 16, H << 16)),
            box(b'mdia',
                full(b'mdhd', 0, 0, struct.pack('>IIII', 0, 0, 1000, dur), struct.pack('>HH', 0x55C4, 0)),
                full(b'hdlr', 0, 0, b'\0' * 4, b'vide', b'\0' * 12, b'VideoHandler\0'),
                box(b'minf', full(b'vmhd', 0, 1, b'\0' * 8),
                    box(b'dinf', full(b'dref', 0, 0, struct.pack('>I', 1), full(b'url ', 0, 1))),
                    stbl(mdat_offset)))))
ftyp = box(b'ftyp', b'isom', struct.pack('>I', 0x200), b'isomiso2avc1mp41')
offset = len(ftyp) + len(moov(0)) + 8
out = ftyp + moov(offset) + box(b'mdat', *samples)
open(sys.argv[1], 'wb').write(out)
print(len(out), 'bytes')
