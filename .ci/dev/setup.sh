#!/usr/bin/env bash
# Developer tools for bringing the first commit's files into the build (not used by CI).
# Sets up /work/tools: the class paths, the AARs' classes, a standalone kotlinc class path, and these
# scripts. Then:
#   /work/tools/javac-all.sh DIR   - aapt + kotlinc + javac over the whole tree; errors in DIR/errors.txt
#   /work/tools/blockers.py DIR F  - files with own errors in F's (textual) dependency closure
#   /work/tools/land.sh            - on a snapshot (/tmp/snap): recompute pom.xml's exclude lists
#                                    (fixpoint.py), build and test; copies the pom back on success
set -euo pipefail
cd "$(dirname "$0")/../.."
T=/work/tools; mkdir -p $T/aarclasses
cp .ci/dev/*.py .ci/dev/*.sh $T/
mvn -q -B initialize
mvn -q -B dependency:build-classpath -Dmdep.outputFile=$T/cp.txt -Dmdep.includeScope=compile
mvn -q -B dependency:build-classpath -Dmdep.outputFile=$T/cp-test.txt -Dmdep.includeScope=test
bash .ci/aapt.sh "$PWD" "$PWD/target" >/dev/null
for d in target/aars/*/; do for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/aarclasses -x 'META-INF/*' 2>/dev/null; done; done
mvn -q -B dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler:2.1.21 >/dev/null
M=~/.m2/repository/org/jetbrains
echo "$M/kotlin/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar:$M/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar:$M/kotlin/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar:$(ls $M/kotlin/kotlin-reflect/*/*.jar | head -1):$(find ~/.m2 -name 'trove4j*.jar' | head -1):$(ls $M/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar | tail -1):$M/annotations/13.0/annotations-13.0.jar" > $T/kc.txt
echo "tools ready in $T"
