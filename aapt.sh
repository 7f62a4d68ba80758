#!/usr/bin/env bash
# Build step (called by maven-antrun-plugin in generate-sources): unpacks the AARs that
# dependency:copy-dependencies put in target/aars, puts their classes on the class path,
# merges assets, makes R with Debian's aapt and writes Robolectric's test_config.properties.
set -euo pipefail
T="$1"; FRAMEWORK="$2"
mkdir -p "$T/classes" "$T/exploded" "$T/assets" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=(-S src/main/res); PKGS=()
cp -r src/main/assets/. "$T/assets/"
for aar in "$T"/aars/*.aar; do
  d="$T/exploded/$(basename "$aar" .aar)"
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*'; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${RES[@]}" -A "$T/assets" -I "$FRAMEWORK" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
android_custom_package=com.welladex.parsasms
EOF
