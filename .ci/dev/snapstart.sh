#!/usr/bin/env bash
# Snapshot /work/main into /tmp/snap until the start's closure compiles there (helpers edit meanwhile).
for i in $(seq 1 20); do
  rsync -a --delete --exclude /target --exclude /.git /work/main/ /tmp/snap/
  out=/tmp/jc-snap; rm -rf $out; mkdir -p $out/gen
  res=(-S /tmp/snap/src/main/res); for d in /work/main/target/aars/*/res; do res+=(-S $d); done
  pk=$(for d in /work/main/target/aars/*/; do sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n1; done | sort -u | paste -sd: -)
  aapt package -f -m --auto-add-overlay -M /tmp/snap/src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" --extra-packages "$pk" -J $out/gen > $out/aapt.txt 2>&1 || { echo aapt failed; sleep 30; continue; }
  python3 /work/tools/ktc.py /tmp/snap $out $out/gen > $out/kt-excluded.txt
  cd /tmp/snap
  cp="$(cat /work/tools/cp.txt):/work/tools/aarclasses:$out/ktclasses:$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar"
  mkdir -p $out/start
  javac -J-Xmx2g -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 2000 -implicit:class -sourcepath src/main/java:stubs/java:$out/gen -cp "$cp" -d $out/start src/main/java/com/velbedor/duck/baseutils/MyApplication.java src/main/java/com/velbedor/duck/ui/main/SplashActivity.java src/main/java/com/velbedor/duck/ui/home/HomeActivity.java > $out/start-errors.txt 2>&1
  n=$(grep -c 'error:' $out/start-errors.txt); echo "$(date +%T) snapshot start errors: $n"
  [ "$n" = 0 ] && exit 0
  head -3 $out/start-errors.txt; sleep 30
done
exit 1
