#!/usr/bin/env python3
# Computes the set of first-commit .java files that compile together (javac fixpoint) on a snapshot
# of the tree, and writes the rest into pom.xml's not-yet-compiling exclude block.
import os,re,subprocess,sys,glob
root=sys.argv[1]   # snapshot dir
out='/tmp/fixpoint'; os.makedirs(out,exist_ok=True)
gen=out+'/gen'; subprocess.run(['rm','-rf',gen]); os.makedirs(gen)
res=['-S',root+'/src/main/res']
for d in sorted(glob.glob('/work/main/target/aars/*/res')): res+=['-S',d]
pk=set()
for m in glob.glob('/work/main/target/aars/*/AndroidManifest.xml'):
    mm=re.search(r'\spackage="([^"]+)"',open(m).read())
    if mm: pk.add(mm.group(1))
r=subprocess.run(['aapt','package','-f','-m','--auto-add-overlay','-M',root+'/src/main/AndroidManifest.xml','-I','/usr/share/android-framework-res/framework-res.apk',*res,'--extra-packages',':'.join(sorted(pk)),'-J',gen],capture_output=True,text=True)
if r.returncode: print('AAPT FAILED',r.stderr[:2000]); sys.exit(2)
J=root+'/src/main/java'
r=subprocess.run(['python3','/work/tools/ktc.py',root,out,gen],capture_output=True,text=True)
ktex=r.stdout.strip()
print('kotlin left out:',ktex or '(none)',flush=True)
allsrc=[]
for dp,_,fs in os.walk(J):
    for f in fs:
        if f.endswith('.java') and not f.startswith('R$'): allsrc.append(os.path.join(dp,f))
stubs=[os.path.join(dp,f) for dp,_,fs in os.walk(root+'/stubs/java') for f in fs if f.endswith('.java')]
gens=[os.path.join(dp,f) for dp,_,fs in os.walk(gen) for f in fs if f.endswith('.java')]
excl=set(p for p in allsrc if re.search(r'\.\d+\.java$',p))
cp=open('/work/tools/cp.txt').read().strip()+':/work/tools/aarclasses:'+out+'/ktclasses:'+os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar')
it=0
while True:
    it+=1
    srcs=[p for p in allsrc+stubs if p not in excl]+gens
    open(out+'/srcs.txt','w').write('\n'.join(srcs))
    subprocess.run(['rm','-rf',out+'/classes']); os.makedirs(out+'/classes')
    r=subprocess.run(['javac','-J-Xmx3g','-nowarn','-proc:none','-encoding','UTF-8','--release','17','-Xmaxerrs','200000','-cp',cp,'-d',out+'/classes','@'+out+'/srcs.txt'],capture_output=True,text=True)
    bad=set(m.group(1) for m in re.finditer(r'^(/\S+?\.java):\d+: error:',r.stderr,re.M))
    print(f'iteration {it}: {len(srcs)} files, {len(bad)} with errors',flush=True)
    if r.returncode==0: break
    if not bad:
        print(r.stderr[-3000:]); sys.exit(3)
    excl|=bad
ex_main=sorted(os.path.relpath(p,J) for p in excl if p.startswith(J+'/'))
ex_stub=sorted(os.path.relpath(p,root+'/stubs/java') for p in excl if p.startswith(root+'/stubs/java/'))
pom=open(root+'/pom.xml').read()
block='\n'.join(f'            <exclude>{p}</exclude>' for p in ex_main+ex_stub)
pom=re.sub(r'(<!-- BEGIN not-yet-compiling[^\n]*-->\n).*?(\s*<!-- END not-yet-compiling -->)',lambda m:m.group(1)+block+m.group(2),pom,flags=re.S)
pom=re.sub(r'<kotlin.excludes>.*?</kotlin.excludes>','<kotlin.excludes>'+ktex+'</kotlin.excludes>',pom)
open(root+'/pom.xml','w').write(pom)
open(out+'/excluded.txt','w').write('\n'.join(ex_main+ex_stub)+'\n')
print('excluded',len(ex_main),'main,',len(ex_stub),'stubs; compiled',len(allsrc)-len(ex_main),'main files')
# ---- tests: compile src/test/java + stubs/server against what compiled; leave out failing ones
T=[os.path.join(dp,f) for d in (root+'/src/test/java',root+'/stubs/server') for dp,_,fs in os.walk(d) for f in fs if f.endswith('.java')]
tcp=open('/work/tools/cp-test.txt').read().strip()+':/work/tools/aarclasses:'+out+'/ktclasses:'+out+'/classes'
tex=set()
while T:
    srcs=[p for p in T if p not in tex]
    if not srcs: break
    open(out+'/tsrcs.txt','w').write('\n'.join(srcs))
    subprocess.run(['rm','-rf',out+'/tclasses']); os.makedirs(out+'/tclasses')
    r=subprocess.run(['javac','-J-Xmx2g','-nowarn','-proc:none','-encoding','UTF-8','--release','17','-Xmaxerrs','20000','-cp',tcp,'-d',out+'/tclasses','@'+out+'/tsrcs.txt'],capture_output=True,text=True)
    bad=set(m.group(1) for m in re.finditer(r'^(/\S+?\.java):\d+: error:',r.stderr,re.M))
    if r.returncode==0: break
    if not bad: print(r.stderr[-2000:]); sys.exit(4)
    tex|=bad
rel=[]
for p in sorted(tex):
    for d in (root+'/src/test/java/',root+'/stubs/server/'):
        if p.startswith(d): rel.append(p[len(d):])
pom=open(root+'/pom.xml').read()
block='\n'.join(f'            <testExclude>{p}</testExclude>' for p in rel)
pom=re.sub(r'(<!-- BEGIN tests-not-yet-compiling[^\n]*-->\n).*?(\s*<!-- END tests-not-yet-compiling -->)',lambda m:m.group(1)+block+m.group(2),pom,flags=re.S)
open(root+'/pom.xml','w').write(pom)
print('tests left out:',len(rel),rel)
