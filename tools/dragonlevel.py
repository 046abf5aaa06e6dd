#!/usr/bin/env python3
"""Writes 002_app's level data and placeholder level art, run by hand; its output is committed.

  dragonlevel.py DIR    writes into DIR (002_app/src/main/resources):
    map.tl   the level map anim.TileMap.load reads (README: data formats)
    map.GT   its tile sheet (frames 0 grass, 1 lane, 2 fence, 3 jewel ground) from map.png
    the thirteen sheets GameScreen.loadStep loads, each one flat image, with as many frames and
    animations as their callers index (animation a shows frame a for four ticks, so end and frame
    events fire; the vikings' and dragons' attack animations also show their hit frame once, a
    viking's lasting 16 ticks, and no other animation shows a hit frame); flat queen.png,
    pause.png and pausearrow.png
"""
import os
import struct
import sys

from placeholder import png

COLS = ROWS = 24
TILE = 32
GRASS, LANE, FENCE, JEWEL = 0, 1, 2, 3


def level():
    """Layer 0 the ground, layer 1 the markers GameScreen.loadStep scans (README)."""
    ground = [[GRASS] * COLS for _ in range(ROWS)]
    marks = [[0] * COLS for _ in range(ROWS)]
    for i in range(1, 23):  # the lanes: a band of three rows and one of three columns
        for j in (12, 13, 14):
            marks[j][i] = marks[i][j - 2] = 16
    for i in range(3, 20):  # the fence, 17, on columns and rows 3 and 19 (TileMap.draw's edges)
        for a, b in ((3, i), (19, i), (i, 3), (i, 19)):
            marks[b][a] = 17
    slots = ((0, 13), (11, 0), (11, 23), (23, 13))  # 14: where each wave's vikings start
    gates = (((3, 13), 15), ((11, 3), 21), ((11, 19), 23), ((19, 13), 15))  # same order as slots
    for (c, r) in slots:
        marks[r][c] = 14
    for (c, r), v in gates:
        marks[r][c] = v
    marks[13][11] = 22  # the jewel
    for c, r in ((9, 16), (13, 16)):  # spawn points 19: the wizard starts on the second
        marks[r][c] = 19
    # dragon spots 18: a patch of them, columns 5-9 of rows 9-12 (on the lane's edge), holds level
    # 0's marker (7, 11), level 1's first cursor (7, 12) and, next to each, the spots MoveSelector's
    # keys step onto; (5, 12) is in a spell's reach of the vikings on row 13
    for c, r in [(c, r) for c in range(5, 10) for r in range(9, 13)] + [(15, 11), (7, 16), (15, 16)]:
        marks[r][c] = 18
    for c, r in ((9, 9), (13, 9)):  # tower spots 20
        marks[r][c] = 20
    for r in range(ROWS):
        for c in range(COLS):
            m = marks[r][c]
            ground[r][c] = FENCE if m in (15, 17, 21, 23) else JEWEL if m == 22 else LANE if m in (14, 16) else GRASS
    return ground, marks


def write_map(out):
    data = struct.pack("<BHHHHH", 0, TILE, TILE, COLS, ROWS, 2)
    for layer in level():
        data += b"".join(struct.pack("<H", v) for row in layer for v in row) + bytes(COLS * ROWS)
    with open(os.path.join(out, "map.tl"), "wb") as f:
        f.write(data)
    png(os.path.join(out, "map.png"), 4 * TILE, TILE, "3c8c3cff", 32, 0, 32, 32, "a08050ff",
        64, 0, 32, 32, "808080ff", 96, 0, 32, 32, "60a0c0ff")
    with open(os.path.join(out, "map.GT"), "w") as f:
        f.write("image /map.png\n" + "".join("frame %d 0 32 32 0 0\n" % (i * TILE) for i in range(4)))


# name: (w, h, colour, frames, animations, offset x, offset y, {animation: extra frame})
# (a frame is centred on its unit's position: Util.drawHealthBar puts the bar just above it)
SHEETS = {
    "juwel_effect": (32, 32, None, 62, 42, -16, -16, {}),
    # Dragon.loadAssets: the attack animations 8-15 (one a direction) show the frameIds, its hits
    "neutral_dragon ": (40, 40, "40a040ff", 102, 42, -20, -20, dict(zip(range(8, 16), range(50, 72, 3)))),
    "ice_dragon": (40, 40, "80c0f0ff", 102, 42, -20, -20, dict(zip(range(8, 16), range(50, 72, 3)))),
    "earth_dragon": (40, 40, "8b6b3bff", 102, 42, -20, -20, dict(zip(range(8, 16), (84, 80, 81, 82, 83, 85, 86, 87)))),
    "fire_dragon": (40, 40, "f06020ff", 102, 42, -20, -20, dict(zip(range(8, 16), (49, 33, 37, 41, 45, 54, 55, 56)))),
    # VikingUnit.initLaneData: the attack animation laneDirs[i] + 1 shows the hit frame laneSteps[i]
    "viking": (24, 32, "c03030ff", 160, 42, -12, -16, dict(zip(
        (9, 5, 1, 3, 7, 11, 15, 13, 26, 22, 18, 20, 24, 28, 32, 30),
        (79, 59, 39, 19, 9, 65, 69, 29, 156, 136, 123, 103, 93, 145, 133, 113)))),
    "viking_drumer": (24, 32, "e08020ff", 160, 42, -12, -16, dict(zip(
        (9, 5, 1, 3, 7, 11, 15, 13), (81, 58, 38, 18, 13, 67, 48, 28)))),
    "viking_monkey": (24, 24, "805020ff", 160, 42, -12, -12, dict(zip(
        (9, 5, 1, 3, 7, 11, 15, 13), (20, 16, 12, 7, 2, 65, 64, 63)))),
    "viking_catapult": (32, 32, "707070ff", 160, 42, -16, -16, dict(zip(
        (9, 5, 1, 3, 7, 11, 15, 13), (1, 5, 9, 13, 28, 25, 26, 27)))),
    "viking_trojan_dragon": (40, 40, "602020ff", 160, 42, -20, -20, {}),
    "wizardnormal": (24, 32, "8040c0ff", 60, 42, -12, -16, {}),
    "wizardbattle": (24, 32, "402080ff", 60, 42, -12, -16, {}),
    "blast": (32, 32, "ffffa0ff", 10, 4, -16, -16, {}),
}


RING = 112
# juwel_effect frame 60, the HUD ScoreBar draws at the top left: a dark band, the money centred on
# rect 0's x, the elixir bar rect 1 (its empty part painted black)
HUD = (120, 24, "403020ff", (30, 6, 0, 0), (64, 8, 50, 8, "a040e0ff"))


def write_sheet(out, name, w, h, colour, frames, anims, ox, oy, hits):
    image = name.strip() + ".png"
    if colour:
        png(os.path.join(out, image), w, h, colour)
    else:  # an outline: cursors and markers show the tile under them; beside it, blank, the ring
        # of a dragon's options (DragonOptionMenu.open: its icons sit at its edge, frame 40)
        bw, bh, band, text, bar = HUD
        png(os.path.join(out, image), w + RING, max(h, RING) + bh, "00000000", 0, 0, w, 2, "ffff00ff", 0, h - 2, w,
            2, "ffff00ff", 0, 0, 2, h, "ffff00ff", w - 2, 0, 2, h, "ffff00ff", 0, RING, bw, bh, band,
            bar[0], RING + bar[1], bar[2], bar[3], bar[4])
    lines = ["image /" + image]
    for i in range(frames):  # juwel_effect's cursors 8-10 and the tutorial marker 9 sit on a tile's corner
        at = (0, 0) if name == "juwel_effect" and i in (8, 9, 10) else (ox, oy)
        if not colour and i == 60:
            lines += ["frame 0 %d %d %d 0 0" % (RING, bw, bh), "rect 0 %d %d %d %d" % text, "rect 1 %d %d %d %d" % bar[:4]]
            continue
        ring = not colour and i == 40
        lines.append("frame %d 0 %d %d %d %d" % ((w, RING, RING, -RING // 2, -RING // 2) if ring else (0, w, h, at[0], at[1])))
    for a in range(anims):  # a hit frame shows in its own animation alone: the others show frame 0 in its place
        a_or_0 = 0 if a in hits.values() else a
        # a viking strikes once in 16 ticks (about a second), a dragon once in 4
        ticks = 16 if name.startswith("viking") and a in hits else 4
        lines.append("anim " + " ".join(str(f) for f in [a_or_0, hits.get(a, a_or_0)] + [a_or_0] * (ticks - 2)))
    with open(os.path.join(out, name + ".GT"), "w") as f:
        f.write("\n".join(lines) + "\n")


if __name__ == "__main__":
    out = sys.argv[1]
    write_map(out)
    for name, spec in SHEETS.items():
        write_sheet(out, name, *spec)
    # the hint's picture and the in-game soft key's images
    for name, w, h, colour in (("queen", 40, 40, "e0c040ff"), ("pause", 20, 20, "f0f0f0ff"),
                               ("pausearrow", 16, 8, "ffffffff")):
        png(os.path.join(out, name + ".png"), w, h, colour)
