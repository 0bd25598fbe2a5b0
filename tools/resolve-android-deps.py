#!/usr/bin/env python3
"""Dev-time helper (not run by CI): compute the flat dependency closure of Android (AAR) + JVM libraries the way
Gradle would (highest version wins, a POM's <type> ignored, the target's own <packaging> decides aar/jar), using
Maven only to download POMs, and write it as a parent POM whose every dependency is pinned and non-transitive.
Usage: python3 tools/resolve-android-deps.py android-deps.in android-deps.xml
(all coordinates need explicit versions; M2_REPO overrides ~/.m2/repository)"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

REPO = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
SKIP = {('io.coil-kt.coil3', 'coil-core-jvm'), ('io.coil-kt.coil3', 'coil-network-core-jvm'), ('org.jetbrains.skiko', 'skiko'), ('org.jetbrains.skiko', 'skiko-awt'), ('org.jetbrains.kotlin', 'kotlin-stdlib-common'), ('com.adjust.signature', 'adjust-android-signature'), ('org.jetbrains.kotlin', 'kotlin-test-common'),
        ('org.jetbrains.kotlin', 'kotlin-test-annotations-common')}

def vkey(v):
    parts = re.split(r'[.-]', v)
    q = {'alpha': 1, 'beta': 2, 'rc': 3, 'm': 1}
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            m = re.match(r'([a-zA-Z]+)(\d*)', p)
            if m: out.append((0, q.get(m.group(1).lower(), 0), ''), ) ; out.append((0, int(m.group(2) or 0), ''))
            else: out.append((1, 0, p))
    out += [(1, 0, '')] * 0
    return out
def newer(a, b):  # a > b ?
    ka, kb = vkey(a), vkey(b)
    n = max(len(ka), len(kb))
    ka += [(1, 0, '')] * (n - len(ka)); kb += [(1, 0, '')] * (n - len(kb))
    return ka > kb

def pom_path(g, a, v): return f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(coords):
    coords = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not coords: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n'
                   for g, a, v in coords)
    d = tempfile.mkdtemp()
    open(f'{d}/pom.xml', 'w').write(f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        f'<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-B', '-q', '-f', f'{d}/pom.xml', 'dependency:resolve'], capture_output=True, text=True)
    for g, a, v in coords:
        if not os.path.exists(pom_path(g, a, v)):
            print(f'MISSING POM {g}:{a}:{v}', file=sys.stderr)

NS = '{http://maven.apache.org/POM/4.0.0}'
_cache = {}
def parse(g, a, v):
    if (g, a, v) in _cache: return _cache[(g, a, v)]
    p = pom_path(g, a, v)
    if not os.path.exists(p): fetch([(g, a, v)])
    if not os.path.exists(p): _cache[(g, a, v)] = None; return None
    root = ET.parse(p).getroot()
    def t(el, name, d=None):
        x = el.find(NS + name) if el is not None else None
        return x.text.strip() if x is not None and x.text else d
    props = {'project.version': v, 'version': v, 'project.groupId': g}
    pe = root.find(NS + 'properties')
    if pe is not None:
        for c in pe: props[c.tag.replace(NS, '')] = (c.text or '').strip()
    parent = root.find(NS + 'parent')
    mgmt = {}
    if parent is not None:
        pg, pa, pv = t(parent, 'groupId'), t(parent, 'artifactId'), t(parent, 'version')
        fetch([(pg, pa, pv)]); pp = parse(pg, pa, pv)
        if pp: props = {**pp['props'], **props}; mgmt.update(pp['mgmt'])
        props.setdefault('project.parent.version', pv)
    def interp(s):
        for _ in range(5):
            s2 = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
            if s2 == s: break
            s = s2
        return s
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None:
        for d in dm.iter(NS + 'dependency'):
            mg, ma, mv = interp(t(d, 'groupId')), interp(t(d, 'artifactId')), interp(t(d, 'version', ''))
            if t(d, 'scope') == 'import':
                fetch([(mg, ma, mv)]); bp = parse(mg, ma, mv)
                if bp: mgmt.update({k: x for k, x in bp['mgmt'].items() if k not in mgmt})
            else: mgmt[(mg, ma)] = mv
    deps = []
    de = root.find(NS + 'dependencies')
    if de is not None:
        for d in de.findall(NS + 'dependency'):
            dg, da = interp(t(d, 'groupId')), interp(t(d, 'artifactId'))
            dv = interp(t(d, 'version', '') or mgmt.get((dg, da), ''))
            scope = t(d, 'scope', 'compile')
            if scope not in ('compile', 'runtime') or t(d, 'optional') == 'true' or (dg, da) in SKIP: continue
            if t(d, 'classifier'): print(f'NOTE classifier ignored {dg}:{da}', file=sys.stderr)
            m = re.match(r'^\[([^,\]]+)(,.*)?[\])]$', dv)
            if m: dv = m.group(1)
            if not dv: print(f'NOTE no version for {dg}:{da} in {g}:{a}:{v}', file=sys.stderr); continue
            deps.append((dg, da, dv))
    info = {'packaging': t(root, 'packaging', 'jar'), 'deps': deps, 'props': props, 'mgmt': mgmt}
    _cache[(g, a, v)] = info
    return info

def closure(roots, sel):
    """Walk from roots using selected (highest) versions; returns set of (g,a) reached. Updates sel; True if changed."""
    changed = True
    while changed:
        changed = False
        seen, frontier = set(), list(roots)
        for g, a, v in roots:
            if (g, a) not in sel or newer(v, sel[(g, a)]): sel[(g, a)] = v
        while frontier:
            fetch([(g, a, sel[(g, a)]) for g, a, _ in frontier])
            nxt = []
            for g, a, _ in frontier:
                if (g, a) in seen: continue
                seen.add((g, a))
                info = parse(g, a, sel[(g, a)])
                if not info: continue
                for dg, da, dv in info['deps']:
                    if (dg, da) not in sel or newer(dv, sel[(dg, da)]):
                        if (dg, da) in seen: changed = True
                        sel[(dg, da)] = dv
                    if (dg, da) not in seen: nxt.append((dg, da, dv))
            frontier = nxt
    return seen

def main():
    # input file: one g:a:v per line; lines after a line "[test]" are test-only roots; '#' starts a comment
    src, out = sys.argv[1], sys.argv[2]
    main_roots, test_roots, cur = [], [], None
    cur = main_roots
    for line in open(src):
        line = line.split('#')[0].strip()
        if not line: continue
        if line == '[test]': cur = test_roots; continue
        cur.append(tuple(line.split(':')[:3]))
    sel = {}
    allreach = closure(main_roots + test_roots, sel)
    mainreach = closure(main_roots, dict(sel))
    rows, missing = [], []
    for g, a in sorted(allreach, key=lambda k: ((k not in mainreach), k)):
        info = parse(g, a, sel[(g, a)])
        pk = info['packaging'] if info else 'MISSING'
        if pk == 'pom': continue                      # KMP root / BOM-like: nothing to put on a path
        if pk not in ('aar', 'jar'): pk = 'jar'       # bundle etc.
        if not info: missing.append(f'{g}:{a}:{sel[(g, a)]}')
        rows.append((g, a, sel[(g, a)], pk, (g, a) in mainreach))
    if missing:
        sys.exit('not served by the registry (pick other versions in ' + src + '): ' + ', '.join(missing))
    x = lambda g, a, v, t, m: (f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        + (f'<type>{t}</type>' if t != 'jar' else '') + ('' if m else '<scope>test</scope>') + '<exclusions><exclusion>'
        '<groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    with open(out, 'w') as f:
        f.write(f"""<?xml version="1.0" encoding="UTF-8"?>
<!-- GENERATED by tools/resolve-android-deps.py from {os.path.basename(src)}: do not edit by hand.
     The whole Android dependency closure, flat and pinned (highest version wins, as Gradle does), each entry
     non-transitive, because androidx POMs name AARs as jars and pin siblings with [x] ranges that Maven can't mediate. -->
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>eu.newfrontier.iBanking.mobile.RZBKS</groupId>
  <artifactId>android-deps</artifactId>
  <version>1</version>
  <packaging>pom</packaging>
  <dependencies>
""")
        f.write('\n'.join(x(*r) for r in rows) + '\n  </dependencies>\n</project>\n')
    print(f'{len(rows)} artifacts ({sum(1 for r in rows if r[3] == "aar")} AARs) -> {out}', file=sys.stderr)

main()
