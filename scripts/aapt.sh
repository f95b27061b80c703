#!/usr/bin/env bash
# Unpacks each AAR's classes onto the class path and makes R for the app and every AAR with aapt.
# Called by the build (pom.xml) with the build folder.
set -euo pipefail
out=$1
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/aar-res"
rm -rf "$out/generated-sources/r" "$out/generated-sources/bindings"
mkdir -p "$out/generated-sources/r"
res=()
pkgs=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar-res/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -x 'META-INF/*' -d "$out/classes" 2>/dev/null || [ $? = 11 ]
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$out/resources.ap_"
# src/main/java gives the app's Manifest class
rm -f "$out/generated-sources/r/com/jalmetor/someone/Manifest.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.jalmetor.someone
PROPS
