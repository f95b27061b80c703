#!/usr/bin/env bash
# Deletes each binding that butterknife-compiler made where src/main/java gives one.
set -euo pipefail
out=$1
top=$(cd "$(dirname "$0")/.." && pwd)
gen="$out/generated-sources/bindings"
[ -d "$gen" ] || exit 0
cd "$gen"
find . -name '*_ViewBinding.java' | while read -r f; do
  if [ -f "$top/src/main/java/$f" ]; then rm -f "$f"; fi
done
exit 0
