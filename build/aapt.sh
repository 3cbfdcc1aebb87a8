#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, res for aapt), then runs Debian's aapt
# to make R for the app and each library package, and the resource apk Robolectric reads.
set -e
out="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
# R's ids are inlined into the app's classes: drop them so every build compiles them against the new R.
rm -rf "$out/aar" "$out/generated-sources/r" "$out"/classes/{photogrid,unnamed,com/google,com/facebook}; mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(); pkgs=()
for f in "$out"/aars/*.aar; do
  d="$out/aar/$(basename "$f" .aar)"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -f "$d/R.txt" ]; then
    grep -rl '<id name=' "$d/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit
PROPS
