#!/usr/bin/env python3
"""Writes 001_app's language files from plain texts, run by hand; its output is committed.

  langfile.py SOURCE.txt OUT   e.g. langfile.py lang/main.txt ../001_app/src/main/resources/NAME

SOURCE: '#' starts a comment line; 'names' then the languages' names, tab separated; then one
line a text: its id, then its text in each language, tab separated (an empty or missing cell
repeats the first language's text; '\\n' is a line break). Ids not given are empty texts.
OUT is the layout app.lang.LangLoader reads: u8 language count, u16 text count, a u8 name
length (bytes) per language, the names, a u64 offset per language (from the end of the length
tables to its texts), per language a u16 byte length per text, then the texts; integers little
endian, strings UTF-16LE.
"""
import struct
import sys


def read(path):
    names, texts = [], {}
    for line in open(path, encoding="utf-8").read().split("\n"):
        if not line or line.startswith("#"):
            continue
        cells = line.split("\t")
        if cells[0] == "names":
            names = cells[1:]
        else:
            row = [c.replace("\\n", "\n") for c in cells[1:]]
            texts[int(cells[0])] = [row[i] if i < len(row) and row[i] else row[0] for i in range(len(names))]
    count = max(texts) + 1
    return names, [[texts.get(t, [""] * len(names))[lang] for t in range(count)] for lang in range(len(names))]


def write(path, names, languages):
    count = len(languages[0])
    encoded = [[t.encode("utf-16-le") for t in lang] for lang in languages]
    out = struct.pack("<BH", len(names), count)
    out += bytes(len(n.encode("utf-16-le")) for n in names) + b"".join(n.encode("utf-16-le") for n in names)
    offset = 0
    for lang in encoded:
        out += struct.pack("<Q", offset)
        offset += sum(len(t) for t in lang)
    for lang in encoded:
        out += b"".join(struct.pack("<H", len(t)) for t in lang)
    out += b"".join(b"".join(lang) for lang in encoded)
    with open(path, "wb") as f:
        f.write(out)


if __name__ == "__main__":
    write(sys.argv[2], *read(sys.argv[1]))
