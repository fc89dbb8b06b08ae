#!/usr/bin/env bash
# Usage: startcheck.sh OUTDIR — after javac-all.sh OUTDIR: compiles only what the start needs
# (MyApplication, SplashActivity, HomeActivity and every class they reach, found by javac through
# -sourcepath). Errors: OUTDIR/start-errors.txt; per-file counts printed. Zero errors = the start builds.
set -u
out=${1:?outdir}; M=/work/main; cd $M
[ -d "$out/gen" ] || /work/tools/javac-all.sh "$out" >/dev/null
cp="$(cat /work/tools/cp.txt):/work/tools/aarclasses:$out/ktclasses:$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar"
rm -rf "$out/start"; mkdir -p "$out/start"
javac -J-Xmx2g -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 200000 -implicit:class -sourcepath src/main/java:stubs/java:$out/gen -cp "$cp" -d "$out/start" src/main/java/com/velbedor/duck/baseutils/MyApplication.java src/main/java/com/velbedor/duck/ui/main/SplashActivity.java src/main/java/com/velbedor/duck/ui/home/HomeActivity.java > "$out/start-errors.txt" 2>&1
echo "start errors: $(grep -c 'error:' $out/start-errors.txt)"
grep -oP '^\S+?\.java(?=:\d+: error)' "$out/start-errors.txt" | sort | uniq -c | sort -rn
