#!/bin/bash
# What Gradle would do with the AARs: unpack each one's classes into target/classes, then let
# Debian's aapt make R (for the app and each AAR's package) and the resource file, and aidl the
# .aidl files. Run by Maven in generate-sources (see pom.xml).
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-unpacked $T/generated-sources/r $T/generated-sources/aidl
res_args=() pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $T/classes
    done
    # The WeChat SDK's classes are version 51 without stack maps (made for dx only): marked 50, the JVM
    # verifies them the old way.
    case "$d" in *wechat-sdk*)
      unzip -Z1 "$d"/classes.jar '*.class' | while read -r c; do
        printf '\x00\x32' | dd of="$T/classes/$c" bs=1 seek=6 conv=notrunc status=none
      done;;
    esac
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I $FW -J $T/generated-sources/r ${extra:+--extra-packages "$extra"} -F $T/resources.ap_
if [ -d src/main/aidl ]; then
  find src/main/aidl -name '*.aidl' -print0 | while IFS= read -r -d '' f; do
    aidl -I src/main/aidl -o $T/generated-sources/aidl "$f"
  done
fi
