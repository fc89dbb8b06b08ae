#!/usr/bin/env python3
# blockers.py ERRDIR FILE... : which files with their own javac errors (ERRDIR/errors.txt, from
# javac-all.sh) lie in the (textual: imports + same-package names) dependency closure of FILE(s).
import os,re,sys,collections
J='/work/main/src/main/java'; S='/work/main/stubs/java'
errdir=sys.argv[1]
err=collections.Counter(m.group(1) for m in re.finditer(r'^(/\S+?\.java):\d+: error',open(errdir+'/errors.txt').read(),re.M))
idx={}; pkgfiles=collections.defaultdict(list)
for base in (J,S):
    for dp,_,fs in os.walk(base):
        for f in fs:
            if f.endswith('.java') or f.endswith('.kt'):
                p=os.path.join(dp,f); rel=os.path.relpath(p,base)
                cls=re.sub(r'\.(java|kt)$','',rel).replace('/','.')
                idx[cls]=p; pkgfiles[os.path.dirname(rel).replace('/','.')].append(p)
deps={}
def getdeps(p):
    if p in deps: return deps[p]
    t=open(p,encoding='utf-8',errors='replace').read()
    pkg=(re.search(r'^\s*package\s+([\w.]+)',t,re.M) or [None,''])[1] if re.search(r'^\s*package\s+([\w.]+)',t,re.M) else ''
    if pkg: pkg=re.search(r'^\s*package\s+([\w.]+)',t,re.M).group(1)
    d=set()
    for m in re.finditer(r'^\s*import\s+(?:static\s+)?([\w.]+)',t,re.M):
        n=m.group(1)
        while n and n not in idx: n=n.rpartition('.')[0]
        if n: d.add(idx[n])
    words=set(re.findall(r'\b[A-Z]\w*',t))
    for q in pkgfiles.get(pkg,[]):
        if os.path.basename(q).split('.')[0] in words and q!=p: d.add(q)
    deps[p]=d; return d
seen=set(); stack=[os.path.abspath(a) for a in sys.argv[2:]]
while stack:
    p=stack.pop()
    if p in seen: continue
    seen.add(p); stack+=list(getdeps(p))
bl=sorted((err[p],p) for p in seen if err[p])
print(f'closure {len(seen)} files; {len(bl)} with own errors:')
for n,p in sorted(bl,reverse=True): print(f'{n:5d} {p.replace("/work/main/","")}')
