#!/usr/bin/env python3
"""Usage: jetify.py DIR...  Rewrites, in every .class file under DIR, the support-library names
(android/support/...) to their androidx names, the way Android's jetifier does for an app build.
SmartRefreshLayout's served AARs (io.github.scwang90 2.0.6) are built against the support library;
the rest of the app is androidx. Only the class-file constant pool's UTF-8 entries change."""
import os, struct, sys

MAP = [  # longest prefixes first
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rename(s):
    for old, new in MAP:
        s = s.replace(old, new)
    return s


def jetify(path):
    data = open(path, 'rb').read()
    if b'android/support/' not in data:
        return False
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            s = rename(data[pos + 3:pos + 3 + n].decode('utf-8', 'surrogatepass')).encode('utf-8', 'surrogatepass')
            out.append(bytes([1]) + struct.pack('>H', len(s)) + s)
            pos += 3 + n
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    with open(path + '.tmp', 'wb') as f:
        f.write(b''.join(out))
    os.replace(path + '.tmp', path)
    return True


n = 0
for root in sys.argv[1:]:
    for d, _, files in os.walk(root):
        for name in files:
            if name.endswith('.class') and jetify(os.path.join(d, name)):
                n += 1
print('jetify: %d class files rewritten' % n)
