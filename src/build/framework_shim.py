#!/usr/bin/env python3
"""Writes the sources of a "framework shim" resource package for aapt v1.

Debian's aapt links against API-29 framework-res.apk. AndroidX/material AARs reference newer
framework resources: android:lStar (core >= 1.7, in <declare-styleable ColorStateListItem>),
@android:color/system_* (material's color-v31/values-v31/values-v34). This script finds every
android: attr/color/dimen/... reference in the given res dirs that framework-res.apk lacks,
takes its id from android.R$<type> of the runtime SDK's android-all jar (ids of public
framework resources never change), and writes a package named "android" that defines exactly
those, pinned with public.xml. aapt-link.sh builds it with `aapt package -x` (package id 0x01)
and passes it as a second -I after framework-res.apk.

usage: framework_shim.py ANDROID_ALL_JAR FRAMEWORK_RES_APK OUT_DIR RES_DIR...
"""
import os
import re
import subprocess
import sys

# formats of newer framework attrs (aapt needs one to compile a value for them)
ATTR_FORMATS = {'lStar': 'float'}
DEFAULT_ATTR_FORMAT = 'reference|string|integer|boolean|color|float|dimension|fraction'
DUMMY_VALUE = {'color': '#ff000000', 'dimen': '0dp', 'string': '', 'bool': 'false', 'integer': '0'}

TYPES = ('attr', 'color', 'dimen', 'string', 'bool', 'integer', 'drawable', 'style')
REF = re.compile(r'[@?]android:(?:(\w+)/)?([A-Za-z0-9_.]+)')
ATTR_NAME = re.compile(r'(?:<attr\s+name|<item\s+name)="android:([A-Za-z0-9_]+)"|\bandroid:([A-Za-z0-9_]+)\s*=')


def framework_names(apk):
    out = subprocess.run(['aapt', 'dump', 'resources', apk], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+)/([\w.]+):', out))


def r_constants(jar, rtype):
    out = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$' + rtype],
                         capture_output=True, text=True).stdout
    return {m.group(1): int(m.group(2)) for m in
            re.finditer(r'public static final int (\w+) = (-?\d+);', out)}


def main(jar, apk, out_dir, res_dirs):
    wanted = set()
    for res in res_dirs:
        for root, _, files in os.walk(res):
            for f in files:
                if not f.endswith('.xml'):
                    continue
                text = open(os.path.join(root, f), encoding='utf-8').read()
                for m in REF.finditer(text):
                    if (m.group(1) or 'attr') in TYPES:
                        wanted.add((m.group(1) or 'attr', m.group(2)))
                for m in ATTR_NAME.finditer(text):
                    wanted.add(('attr', m.group(1) or m.group(2)))
    have = framework_names(apk)
    missing = sorted(w for w in wanted if w not in have)
    ids, unknown = {}, []
    consts = {}
    for rtype, name in missing:
        if rtype not in consts:
            consts[rtype] = r_constants(jar, rtype)
        key = name.replace('.', '_')
        if key in consts[rtype]:
            ids[(rtype, name)] = consts[rtype][key]
        else:
            unknown.append(rtype + '/' + name)
    os.makedirs(os.path.join(out_dir, 'res', 'values'), exist_ok=True)
    with open(os.path.join(out_dir, 'AndroidManifest.xml'), 'w') as fh:
        fh.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />\n')
    values, public = [], []
    for (rtype, name), rid in sorted(ids.items(), key=lambda kv: kv[1]):
        if rtype == 'attr':
            values.append('    <attr name="%s" format="%s" />' % (name, ATTR_FORMATS.get(name, DEFAULT_ATTR_FORMAT)))
        elif rtype == 'style':
            values.append('    <style name="%s" />' % name)
        elif rtype == 'drawable':
            values.append('    <drawable name="%s">#00000000</drawable>' % name)
        else:
            values.append('    <item type="%s" name="%s">%s</item>' % (rtype, name, DUMMY_VALUE.get(rtype, '0')))
        public.append('    <public type="%s" name="%s" id="0x%08x" />' % (rtype, name, rid))
    for fname, lines in (('shim.xml', values), ('public.xml', public)):
        with open(os.path.join(out_dir, 'res', 'values', fname), 'w', encoding='utf-8') as fh:
            fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    print('framework shim: %d resources newer than framework-res (%s)%s' % (
        len(ids), ', '.join(sorted({t for t, _ in ids})),
        '; not in android.R (left to aapt): ' + ' '.join(unknown) if unknown else ''))
    return len(ids)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2], sys.argv[3], [r for r in sys.argv[4:] if os.path.isdir(r)])
