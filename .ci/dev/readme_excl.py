#!/usr/bin/env python3
# Rewrites README.md's list of first-commit files still left out of the build (from pom.xml's block).
import re,sys
root=sys.argv[1] if len(sys.argv)>1 else '/work/main'
pom=open(root+'/pom.xml').read()
blk=re.search(r'BEGIN not-yet-compiling.*?-->(.*?)<!-- END',pom,re.S).group(1)
ex=re.findall(r'<exclude>(.*?)</exclude>',blk)
rd=open(root+'/README.md').read()
lines='\n'.join(f'- `src/main/java/{p}`' for p in ex) or '- (none)'
new=f'<!-- BEGIN left-out -->\n{len(ex)} first-commit files do not compile yet; each is worked on under the part issue of its folder (their errors name classes still being written):\n\n{lines}\n<!-- END left-out -->'
rd=re.sub(r'<!-- BEGIN left-out -->.*?<!-- END left-out -->',lambda m:new,rd,flags=re.S)
open(root+'/README.md','w').write(rd)
