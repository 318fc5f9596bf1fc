#!/bin/sh
# Runs in the project folder after dependency:copy-dependencies put every AAR in target/aar/:
# puts each AAR's classes on the class path (target/classes), then has Debian's aapt write R for the
# app and for every AAR's package, and the resources apk that Robolectric loads.
set -eu
out=${1:-target}
mkdir -p "$out/classes" "$out/generated-sources/r"
set --
pkgs=""
for aar in "$out"/aar/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out/classes"; fi
  done
  if [ -d "$d/res" ]; then set -- "$@" -S "$d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ]; then pkgs="$pkgs${pkgs:+:}$p"; fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "$@" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$pkgs"
