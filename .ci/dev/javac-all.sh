#!/usr/bin/env bash
# Usage: javac-all.sh OUTDIR   — regenerates R from the current res/ (private copy) and compiles the
# whole tree (src/main/java + stubs/java + R) with javac, writing every error to OUTDIR/errors.txt.
# The .kt files are compiled first with kotlinc (those that compile); their errors: OUTDIR/kt-errors.txt.
# Safe to run by several helpers at once (each with its own OUTDIR).
set -u
out=${1:?outdir}; rm -rf "$out"; mkdir -p "$out/gen" "$out/classes"
M=/work/main
res=(-S $M/src/main/res); for d in $M/target/aars/*/res; do res+=(-S $d); done
pk=$(for d in $M/target/aars/*/; do sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n1; done | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M $M/src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" --extra-packages "$pk" -J "$out/gen" > "$out/aapt.txt" 2>&1 || { echo "AAPT FAILED: see $out/aapt.txt"; head -5 "$out/aapt.txt"; }
python3 /work/tools/ktc.py $M "$out" "$out/gen" > "$out/kt-excluded.txt"; echo "kotlin files that don't compile (errors in $out/kt-errors.txt): $(cat $out/kt-excluded.txt)"
find $M/src/main/java $M/stubs/java "$out/gen" -name '*.java' ! -name 'R$*.java' > "$out/srcs.txt"
cp="$(cat /work/tools/cp.txt):/work/tools/aarclasses:$out/ktclasses:$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar"
javac -J-Xmx2g -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 200000 -cp "$cp" -d "$out/classes" @"$out/srcs.txt" > "$out/errors.txt" 2>&1
grep -c 'error:' "$out/errors.txt" | sed 's/^/errors: /'
echo "errors per top folder:"; grep -oE '^/work/main/src/main/java/[^:]*\.java' "$out/errors.txt" | sort -u | sed 's#/work/main/src/main/java/##' | awk -F/ '{print $1"/"$2}' | sort | uniq -c | sort -rn | head -5
