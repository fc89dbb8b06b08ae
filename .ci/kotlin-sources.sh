#!/usr/bin/env bash
# Run by Maven (generate-sources): copies the .kt files of src/main/java that compile into
# OUT/kt-src, which kotlinc compiles (kotlinc takes no exclude list; the rest of src/main/java is
# only read by it, through -Xjava-source-roots). Usage: kotlin-sources.sh BASEDIR OUT [EXCLUDED.kt ...]
set -euo pipefail
base=$1; out=$2; shift 2
rm -rf "$out/kt-src"; mkdir -p "$out/kt-src"
cd "$base/src/main/java"
find . -name '*.kt' | sed 's#^\./##' | while read -r f; do
  for x in "$@"; do [ "$f" = "$x" ] && continue 2; done
  mkdir -p "$out/kt-src/$(dirname "$f")"; cp "$f" "$out/kt-src/$f"
done
