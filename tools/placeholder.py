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
  placeholder.py sheet OUT.GT W H RRGGBBAA BASE ANIM...  a fighter's .GT sheet (003's): OUT.GT.png is
      two W x H cells of the colour, the second with a light stripe across (a swing); ANIM is one
      animation, N frames facing right (drawn from the draw point on), -N facing left (drawn W
      before it), a trailing "a" for attack frames (cut from the striped cell, with rect 1). Every
      frame has rect 0, the body (0 -H W H), and the feet on the draw point; rect 1 is W/2 x H/3
      in front of the body. Rects are given facing BASE (right or left), as the code mirrors them.
  placeholder.py effect OUT.effect IMAGE PX PY T [IMAGE PX PY T ...]  an .effect file, one effect
      (an image, its pivot and its ticks) a group of four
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


def sheet(path, w, h, rgba, base, *anims):
    name = "/" + path.replace("\\", "/").split("/")[-1] + ".png"
    body, attack = (0, w) if base == "right" else (-w, -w - w // 2)
    lines = ["# placeholder fighter sheet", "image " + name]
    frames = 0
    for spec in anims:
        count, striking = abs(int(spec.rstrip("a"))), spec.endswith("a")
        ids = []
        for _ in range(count):
            lines.append("frame %d 0 %d %d %d %d" % (w if striking else 0, w, h, -w if spec[0] == "-" else 0, -h))
            lines.append("rect 0 %d %d %d %d" % (body, -h, w, h))
            if striking:
                lines.append("rect 1 %d %d %d %d" % (attack, -h * 2 // 3, w // 2, h // 3))
            ids.append(str(frames))
            frames += 1
        lines.append("anim " + " ".join(ids))
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")
    png(path + ".png", 2 * w, h, rgba, str(w), str(h // 3), str(w), str(max(1, h // 10)), "ecf0f1ff")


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
    elif args[0] == "sheet":
        sheet(args[1], int(args[2]), int(args[3]), *args[4:])
    elif args[0] == "effect":
        with open(args[1], "w") as f:
            f.write("".join("effect %s %s %s %s\n" % tuple(args[i:i + 4]) for i in range(2, len(args), 4)))
    elif args[0] == "mid":
        mid(args[1])
    elif args[0] == "fontmap":
        font(args[1], *[int(a) for a in args[3:8]], *args[8:], chars=args[2])
    else:
        font(args[1], *[int(a) for a in args[2:7]], *args[7:])
