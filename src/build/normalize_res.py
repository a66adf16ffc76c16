#!/usr/bin/env python3
"""Rewrites unpacked AAR res/ directories in place so that aapt v1 (Debian's aapt 10) accepts
what aapt2-built AARs contain.

  <id name="x"/>                                  -> <item type="id" name="x"/>
  <attr format=".." name="android:x"/> (styleable) -> <attr name="android:x"/>   ("already defined")
  "@id/x" in layouts/xml (forward reference)      -> "@+id/x"
  <macro name="m">v</macro> + @macro/m            -> v inlined, macro removed   (material >= 1.9)
  <dimen name="x">30%</dimen>                     -> <item type="dimen" format="fraction" ..>
  res/*-vNN/ with NN > 29 (MAX_SDK)               -> deleted: they use API 30+ framework
                                                     resources/attrs (@android:color/system_*,
                                                     android:lStar) that API-29 framework-res lacks

usage: normalize_res.py RES_DIR [RES_DIR...]
"""
import os
import re
import shutil
import sys

MAX_SDK = int(os.environ.get('MAX_SDK', '29'))
VERSION_QUALIFIER = re.compile(r'-v(\d+)$')

ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ANDROID_ATTR = re.compile(r'<attr\b([^>]*?)\bname="android:([^"]+)"([^>]*)>')
FORMAT = re.compile(r'\s*\bformat="[^"]*"')
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
PERCENT_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>')
MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')


def xml_files(res):
    for d in sorted(os.listdir(res)):
        sub = os.path.join(res, d)
        if os.path.isdir(sub):
            for f in sorted(os.listdir(sub)):
                if f.endswith('.xml'):
                    yield d, os.path.join(sub, f)


def drop_newer_than(res, max_sdk):
    for d in sorted(os.listdir(res)):
        m = VERSION_QUALIFIER.search(d)
        if m and int(m.group(1)) > max_sdk:
            shutil.rmtree(os.path.join(res, d))


def main(res_dirs):
    for res in res_dirs:
        drop_newer_than(res, MAX_SDK)
    files = [(d, p) for res in res_dirs for d, p in xml_files(res)]
    macros = {}
    for d, p in files:
        if d.startswith('values'):
            with open(p, encoding='utf-8') as fh:
                for m in MACRO.finditer(fh.read()):
                    macros[m.group(1)] = m.group(2).strip()

    def expand(text, depth=0):
        if depth > 20:
            raise SystemExit('macro recursion too deep in ' + text)
        return MACRO_REF.sub(lambda m: expand(macros[m.group(1)], depth + 1), text)

    for d, p in files:
        with open(p, encoding='utf-8') as fh:
            s = fh.read()
        o = s
        if d.startswith('values'):
            s = MACRO.sub('', s)
            s = PERCENT_DIMEN.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            s = ID_TAG.sub(r'<item type="id" name="\1"/>', s)
            s = ANDROID_ATTR.sub(lambda m: '<attr' + FORMAT.sub('', m.group(1)) + ' name="android:'
                                 + m.group(2) + '"' + FORMAT.sub('', m.group(3)) + '>', s)
        else:
            s = s.replace('"@id/', '"@+id/')
        if macros and '@macro/' in s:
            s = expand(s)
        if s != o:
            with open(p, 'w', encoding='utf-8') as fh:
                fh.write(s)


if __name__ == '__main__':
    main([r for r in sys.argv[1:] if os.path.isdir(r)])
