#!/usr/bin/env python3
"""Grows src/build/excluded-sources.txt until a clean `mvn compile` passes: each round adds the
files of src/main/java that have compile errors (Kotlin first, then javac)."""
import re, subprocess, sys, os
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..'))
SRC=re.escape(os.path.join(os.getcwd(), 'target', 'build-src') + '/')
LIST='src/build/excluded-sources.txt'
def read():
    return [l.strip() for l in open(LIST) if l.strip() and not l.startswith('#')]
def write(items, header):
    with open(LIST,'w') as f:
        f.write(header)
        for i in sorted(set(items)): f.write(i+'\n')
header=''.join(l for l in open(LIST) if l.startswith('#'))
rnd=0
while True:
    rnd+=1
    r=subprocess.run(['mvn','-B','-o','clean','compile'],capture_output=True,text=True)
    out=r.stdout
    open('target/excluded-round-%d.log'%rnd,'w').write(out)
    if 'BUILD SUCCESS' in out:
        print('round',rnd,'success'); break
    bad=set()
    for m in re.finditer(SRC + r'([^:\s]+\.(?:kt|java))[:\[]', out):
        if '[ERROR]' in out[max(0,m.start()-20):m.start()] or True:
            bad.add(m.group(1))
    # only error lines
    bad=set()
    for line in out.splitlines():
        if line.startswith('[ERROR]'):
            m=re.search(SRC + r'([^:\s\[]+\.(?:kt|java))', line)
            if m: bad.add(m.group(1))
    cur=set(read())
    new=bad-cur
    print('round',rnd,'errors in',len(bad),'new',len(new)); sys.stdout.flush()
    if not new:
        print('no progress'); print(out[-3000:]); break
    write(cur|new, header)
