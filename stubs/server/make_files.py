#!/usr/bin/env python3
"""Makes the files the stand-in backend (stubs/server) serves under /files/: solid-colour PNG
placeholders, a short silent WAV, a subtitle, the per-book text-cover zips and the language zip.
Run from stubs/server; the output is committed, so this only needs running after seed.json changes."""
import json, os, struct, zlib, zipfile, wave

seed = json.load(open('seed.json'))
out = 'files'
os.makedirs(out, exist_ok=True)
SEP = '243'  # AppHelper key 243: the page-order separator (number before it = page number)

def png(name, w, h, rgb=None):
    rgb = rgb or colour(zlib.crc32(name.encode()))  # a file's colour follows its name alone
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    open(os.path.join(out, name), 'wb').write(data)

def colour(i):
    return ((53 * i + 90) % 256, (97 * i + 40) % 256, (151 * i + 160) % 256)

def entry(name):  # a zip entry with a fixed time, so the zips come out the same each run
    return zipfile.ZipInfo(name, date_time=(2025, 1, 1, 0, 0, 0))

for kind in ('manga', 'videos', 'galleries'):
    for item in seed[kind]:
        png(item['cover'], 60, 80)
for ch, banners in seed['banners'].items():
    for b in banners:
        png(b['image'], 120, 50)
for m in seed['manga']:
    for c in m['chapters']:
        for p in range(1, seed['pagesPerChapter'] + 1):
            png(f"{p}{SEP}m{m['id']}_{c['id']}.png", 60, 90)
for g in seed['galleries']:
    for p in range(1, g['images'] + 1):
        png(f"{p}{SEP}g{g['id']}.png", 80, 60)
png('avatar.png', 40, 40, (200, 200, 200))
for a in seed['authors']:
    png(a['avatar'], 40, 40)

def silence(name, ms):
    with wave.open(os.path.join(out, name), 'wb') as w:
        w.setnchannels(1); w.setsampwidth(1); w.setframerate(8000)
        w.writeframes(b'\x80' * (8 * ms))
silence(seed['media'], 1000)  # one second
# The app's SrtParser reads its time-line pattern and separators from the string table (ids
# 30405 pattern, 30406 arrow, 30407 h/m/s separator), which returns the ids in decimal: a time is
# h<30407>m<30407>s in whole seconds and each time line holds 30405.
def t(h, m, s): return f"{h}30407{m}30407{s}"
open(os.path.join(out, seed['subtitle']), 'w').write(
    f"1\n{t(0, 0, 0)}30406{t(0, 0, 30405)}\nTide tables, part one.\n\n"
    f"2\n{t(0, 0, 30405)}30406{t(0, 0, 30410)}\nThe harbour at dawn.\n\n")
for v in seed['videos']:  # an episode with its own file gets silence of its duration; each its own subtitle
    for e in v['episodes']:
        if 'media' in e:
            silence(e['media'], e['duration'])
        open(os.path.join(out, e['subtitle']), 'w').write(
            f"1\n{t(0, 0, 0)}30406{t(0, 0, 30405)}\n{v['title']}, {e['title'].lower()}.\n\n"
            f"2\n{t(0, 0, 30405)}30406{t(0, 0, 30410)}\n{v['summary']}\n\n")
open(os.path.join(out, 'update.txt'), 'w').write(seed['version']['notes'] + '\n')

# Text-cover zip per book: one "<episodeId>.json" per chapter in FontConfig's layout (keys are the
# Localizer ids 30377..30387 in decimal): one family per page, named by the page's file name (the
# reader looks a page's family up by it), whose faces are the text blocks TextCoverLayout lays over
# the page: 30381 the text, 30380 its background colour, 30382 its text colour, 30383 the box
# (left, top, width, height in the page's pixels).
for m in seed['manga']:
    with zipfile.ZipFile(os.path.join(out, f"m{m['id']}_text.zip"), 'w') as z:
        for c in m['chapters']:
            cfg = {"30377": m['title'], "30378": [{"30377": f"{p}{SEP}m{m['id']}_{c['id']}.png", "30379": [
                {"30380": -1, "30381": f"{c['title']}, page {p}", "30382": -16777216,
                 "30383": {"30384": 4, "30385": 4, "30386": 52, "30387": 20}}]}
                for p in range(1, seed['pagesPerChapter'] + 1)]}
            z.writestr(entry(f"{c['id']}.json"), json.dumps(cfg))

# Language pack: "<lang>/30258" holds a JSON object of strings (ConfigCache.lookup falls back to the key).
lp = seed['languagePack']
with zipfile.ZipFile(os.path.join(out, lp['file']), 'w') as z:
    z.writestr(entry(f"{lp['language']}/30258"), json.dumps({"60124": "60124", "60147": "60147"}))
print(len(os.listdir(out)), 'files')
