#!/usr/bin/env python3
# ktc.py ROOT OUTDIR GENDIR : compiles the .kt files of ROOT/src/main/java that compile (fixpoint),
# writing classes to OUTDIR/ktclasses, errors to OUTDIR/kt-errors.txt; prints the excluded .kt list.
import os,re,subprocess,sys
root,out,gen=sys.argv[1:4]
J=root+'/src/main/java'
kts=sorted(os.path.relpath(os.path.join(dp,f),J) for dp,_,fs in os.walk(J) for f in fs if f.endswith('.kt'))
kc=open('/work/tools/kc.txt').read().strip()
cp=open('/work/tools/cp.txt').read().strip()+':/work/tools/aarclasses:'+os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar')
ex=set(); log=[]
while True:
    ins=[k for k in kts if k not in ex]
    if not ins: break
    subprocess.run(['rm','-rf',out+'/ktclasses']); os.makedirs(out+'/ktclasses',exist_ok=True)
    r=subprocess.run(['java','-Xmx2g','-cp',kc,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect','-jvm-target','17','-nowarn','-cp',cp,
        f'-Xjava-source-roots={J},{root}/stubs/java,{gen}','-d',out+'/ktclasses']+[J+'/'+k for k in ins],capture_output=True,text=True,cwd='/')
    log.append(r.stderr)
    if r.returncode==0: break
    bad=set(os.path.relpath(os.path.join('/',m.group(1)),J) for m in re.finditer(r'^(\S+?\.kt):\d+:\d+: error',r.stderr,re.M))
    bad&=set(ins)
    if not bad: bad=set(ins)
    ex|=bad
open(out+'/kt-errors.txt','w').write('\n'.join(log))
print(' '.join(sorted(ex)))
