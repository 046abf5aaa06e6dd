#!/usr/bin/env python3
"""Writes placeholder art for the suite, run by hand; its output is committed.

  placeholder.py png OUT.png W H [RRGGBBAA] [X Y W H RRGGBBAA ...]  a PNG of one flat colour
      (default: transparent), with flat rectangles drawn on it (005's board: its pits and stores)
  placeholder.py font OUT.GT HEIGHT WU WL WD WO [RRGGBBAA ...]  a .GT font sheet: one glyph frame a
      char of the 83-char map A-Z a-z 0-9 and punctuation, WU/WL/WD/WO wide for upper, lower, digit
      and other chars, cut in one row from OUT.GT.png (written too, white); animation 0 holds them
      in order. Each colour given adds a palette: OUT.GT.N.png, the same sheet in that colour.
  placeholder.py fontmap OUT.GT CHARS HEIGHT WU WL WD WO [RRGGBBAA ...]  the same, one glyph a
      char of the char map CHARS given (003's fonts)
  placeholder.py mid OUT.mid                     a silent MIDI file (one track, one beat long)
  placeholder.py overlay OUT.GT CHARS MARKS      moves the glyphs of MARKS in the font OUT.GT (char map
      CHARS) back by their width, so a mark drawn at the pen lands over the char before (001's Thai)
"""
import struct
import sys
import zlib

CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>"


def png(path, w, h, rgba="00000000", *rects):
    image = [[bytes.fromhex(rgba)] * w for _ in range(h)]
    for i in range(0, len(rects), 5):
        x, y, rw, rh = (int(v) for v in rects[i:i + 4])
        for row in image[y:y + rh]:
            row[x:x + rw] = [bytes.fromhex(rects[i + 4])] * rw
    rows = b"".join(b"\0" + b"".join(row) for row in image)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def mid(path):
    track = b"\x60\xff\x2f\x00"  # after 96 ticks (one beat): end of track
    with open(path, "wb") as f:
        f.write(b"MThd" + struct.pack(">IHHH", 6, 0, 1, 96) + b"MTrk" + struct.pack(">I", len(track)) + track)


def font(path, height, upper, lower, digit, other, *palettes, chars=CHARS):
    widths = [upper if c.isupper() else lower if c.islower() else digit if c.isdigit() else other
              for c in chars]
    name = "/" + path.replace("\\", "/").split("/")[-1] + ".png"
    lines = ["# placeholder font: one flat glyph a char", "image " + name]
    lines += ["image %s.%d.png" % (name[:-4], i + 1) for i in range(len(palettes))]
    lines.append("height %d" % height)
    x = 0
    for w in widths:
        lines.append("frame %d 0 %d %d 0 0" % (x, w, height))
        x += w
    lines.append("anim " + " ".join(str(i) for i in range(len(widths))))
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")
    png(path + ".png", x, height, "ffffffff")
    for i, rgba in enumerate(palettes):
        png("%s.%d.png" % (path, i + 1), x, height, rgba)


def overlay(path, chars, marks):
    lines = open(path).read().split("\n")
    frames = [i for i, line in enumerate(lines) if line.startswith("frame ")]
    for c in marks:
        f = lines[frames[chars.index(c)]].split(" ")
        f[5] = str(-int(f[3]))
        lines[frames[chars.index(c)]] = " ".join(f)
    with open(path, "w") as f:
        f.write("\n".join(lines))


if __name__ == "__main__":
    args = sys.argv[1:]
    if args[0] == "png":
        png(args[1], int(args[2]), int(args[3]), *args[4:])
    elif args[0] == "overlay":
        overlay(args[1], args[2], args[3])
    elif args[0] == "mid":
        mid(args[1])
    elif args[0] == "fontmap":
        font(args[1], *[int(a) for a in args[3:8]], *args[8:], chars=args[2])
    else:
        font(args[1], *[int(a) for a in args[2:7]], *args[7:])
